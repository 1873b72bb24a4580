/*
 * Connects an OfflineIntroActivity to its layout. It finds the image and message views, stores
 * them in the activity's fields, and attaches click listeners to four views that each call one
 * activity method. reset nulls the two view fields but leaves the listeners on the views.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class OfflineIntroActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final OfflineIntroActivity target, Object source)
  {
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that error.
    target.mImage = ((ImageView)finder.findRequiredView(source, R.id.image, "field 'mImage'"));
    target.mMessage = ((TextView)finder.findRequiredView(source, R.id.offline_intro_message, "field 'mMessage'"));
    ((View) finder.findRequiredView(source, R.id.action_back, "method 'onActionBackClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The listener captures the final target, so the click reaches the activity instance that
        // was passed to inject.
        target.onActionBackClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.action_share, "method 'onActionShareClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onActionShareClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.offline_intro_line, "method 'onLineClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onLineClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.offline_intro_qr_code, "method 'onQrCodeClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onQrCodeClick();
      }
    });
  }
  
  public static void reset(OfflineIntroActivity target)
  {
    target.mImage = null;
    target.mMessage = null;
  }
}
