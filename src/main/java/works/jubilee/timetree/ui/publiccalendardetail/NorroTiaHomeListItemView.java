/*
 * A list row for a public calendar home list. It inflates its layout into itself and binds a new
 * NorroTiaHomeListItemViewModel. It turns on the model's showShadow once the OGP attachment
 * reports completion. The static setPublicEventId writes an event id into the same model.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.NorroTiaHomeListItemBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public class NorroTiaHomeListItemView extends RelativeLayout {
  private NorroTiaHomeListItemBinding binding;
  private NorroTiaHomeListItemViewModel viewModel;

  public static void setPublicEventId(NorroTiaHomeListItemView view, long publicEventId) {
    // The model exists from the three-argument constructor onward. The two shorter constructors
    // delegate to it, so this works on any instance.
    view.viewModel.ogpPublicEventId.set(publicEventId);
  }

  public NorroTiaHomeListItemView(Context context) {
    this(context, null);
  }

  public NorroTiaHomeListItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NorroTiaHomeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    binding = (NorroTiaHomeListItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
        LayoutIds.view_public_calendar_home_list_item, this, true);
    viewModel = new NorroTiaHomeListItemViewModel();
    binding.setViewModel(viewModel);
    binding.ogpAttachment.setOnActionListener(new PublicEventOgpView.ActionListener() {
      // Loaded events are ignored here; only completion changes state.
      @Override
      public void onLoaded(PublicEvent publicEvent) {
      }

      @Override
      public void onCompleted() {
        NorroTiaHomeListItemViewModel viewModel = getViewModel(NorroTiaHomeListItemView.this);
        // The shadow is turned on only after the attachment has finished. Nothing in this class
        // turns it back off.
        viewModel.showShadow.set(true);
      }
    });
  }

  /**
   * Lets other classes in the package read a row's model without a public getter.
   */
  static NorroTiaHomeListItemViewModel getViewModel(NorroTiaHomeListItemView view) {
    return view.viewModel;
  }
}
