/*
 * Lets the user pick a label for a chosen calendar in a slide-up menu. selectCalendar stores the
 * calendar in the view model, loads that calendar's labels, preselects the one whose id matches
 * the calendar's default label id, and shows the menu. Label picks go into the view model, whose
 * key-1 packets carry the calendar and label id out to the registered listeners. onCreate creates
 * the listener list and view model. selectCalendar and hideMenu need the view built in
 * onCreateView.
 */
package works.jubilee.timetree.ui;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventKeepLabelBinding;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.LabelAdapter;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.viewmodel.PublicEventKeepLabelFragmentModel;

public class PublicEventKeepLabelFragment extends BaseFragment {
  private List<OnActionListener> onActionListener;
  private FragmentPublicEventKeepLabelBinding binding;
  private PublicEventKeepLabelFragmentModel viewModel;

  /**
   * If no label's id equals defaultLabelId, selected stays null and the view model's label is not
   * set here; with ids 3, 5 and 8 and a default of 5, label 5's name is passed as selected and
   * label 5 is stored.
   */
  private void loadLabels(long calendarId, long defaultLabelId) {
    Models.labels()
            .loadByCalendarIds(Collections.singletonList(calendarId))
            .compose(bindToLifecycle())
            .compose(RxUtils.applySchedulers())
            .subscribe((labels) -> {
              String selected = null;
              for (Label label : labels) {
                if (label.getLabelId() == defaultLabelId) {
                  selected = label.getName();
                  viewModel.setLabel(label);
                  break;
                }
              }

              LabelAdapter adapter =
                      new LabelAdapter(getContext(), labels, selected);
              // Every later pick in the list replaces the view model's label.
              adapter.setOnLabelSelectedListener(viewModel::setLabel);

              // Replaces whatever adapter an earlier calendar left in the list.
              binding.labelList.swapAdapter(adapter, false);
              // Brings the preselected label into view using the index the adapter reports for it.
              binding.labelList.scrollToPosition(adapter.indexOfSelected());
            });
  }

  /**
   * The calendar must not be null, since its id is read at once.
   */
  public void selectCalendar(OvenCalendar calendar) {
    viewModel.setOvenCalendar(calendar);
    loadLabels(calendar.getId(),
            EventUtils.getDefaultLabelId(calendar.getId())
    );
    binding.menuTitle.setText(getString(R.string.public_event_keep_label_menu_title, calendar.getName()));
    binding.menu.show();
  }

  public void addOnActionListener(OnActionListener onActionListener) {
    this.onActionListener.add(onActionListener);
  }

  public void hideMenu() {
    binding.menu.hide();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Uses the same top margin as the keep screen: 18% of the screen height, truncated to pixels.
    int height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.18f);
    DataBindingUtils.setMarginTop(binding.menu, height);
    binding.menu.setOnActionListener(() -> {
      for (OnActionListener listener : onActionListener) {
        listener.onMenuAction();
      }
    });

    binding.labelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the list's layout manager to be a LinearLayoutManager.
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) binding.labelList.getLayoutManager();
        // The shadow shows whenever row 0 is not the first fully visible row, including the -1
        // returned when no row is fully visible.
        viewModel.setShowScrollShadow(
                layoutManager.findFirstCompletelyVisibleItemPosition() != 0);
      }
    });

    // Packets that arrive while no listener is registered are dropped; a key-1 packet carries Args
    // holding the calendar and label id, and other keys are ignored.
    viewModel.getChanges()
            .filter(packet -> onActionListener.size() > 0)
            .subscribe(packet -> {
              switch (packet.getKey()) {
                case 1:
                  for (OnActionListener listener : onActionListener) {
                    // The same Args object is read for each listener in turn.
                    PublicEventKeepLabelFragmentModel.Args args =
                            (PublicEventKeepLabelFragmentModel.Args) packet.getValue();
                    listener.onLabelSelected(args.ovenCalendar, args.labelId);
                  }
                  break;
              }
            });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created with the fragment, so a chosen calendar and label survive view recreation.
    this.viewModel = new PublicEventKeepLabelFragmentModel();
    this.onActionListener = new ArrayList<>();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_public_event_keep_label,
            container,
            false);
    binding.setViewModel(viewModel);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Completes the view model once the fragment itself is destroyed.
    viewModel.complete();
  }

  public interface OnActionListener {
    void onMenuAction();

    void onLabelSelected(OvenCalendar calendar, long labelId);
  }
}
