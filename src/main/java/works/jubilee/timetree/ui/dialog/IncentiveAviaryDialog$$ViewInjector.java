/*
 * Binds the views of an IncentiveAviaryDialog once its layout is set. inject looks up the symbol
 * and message views by id and stores them in the dialog's fields. It also wires the tweet button
 * to shareIncentive and the facebook button to openFacebook. Each lookup is required, so inject
 * must run after the content view exists, and reset clears only the two view fields.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class IncentiveAviaryDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IncentiveAviaryDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablet_symbol, "field 'mSymbol'");
    target.mSymbol = (IconTextView) view;
    view = finder.findRequiredView(source, R.id.tablet_message, "field 'mMessage'");
    target.mMessage = (TextView) view;
    // The click listeners capture the final target, so reset does not stop clicks from reaching
    // the dialog.
    view = finder.findRequiredView(source, R.id.tweet_button, "method 'onTweetClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.shareIncentive();
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.openFacebook();
        }
      });
  }

  public static void reset(IncentiveAviaryDialog target) {
    target.mSymbol = null;
    target.mMessage = null;
  }
}
