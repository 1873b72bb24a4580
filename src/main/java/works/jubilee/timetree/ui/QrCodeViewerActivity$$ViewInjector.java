/*
 * Binds QrCodeViewerActivity's URL text view to its field and forwards clicks on the back and copy
 * views to onActionBackClick and onCopyButtonClick. reset clears only the field.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class QrCodeViewerActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final QrCodeViewerActivity target, Object source)
  {
    // findRequiredView fails if qr_url is absent from source, naming the field in its error.
    target.mQrUrl = ((TextView)finder.findRequiredView(source, R.id.qr_url, "field 'mQrUrl'"));
    ((View) finder.findRequiredView(source, R.id.action_back, "method 'onActionBackClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onActionBackClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.qr_url_copy, "method 'onCopyButtonClick'")).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onCopyButtonClick();
      }
    });
  }
  
  public static void reset(QrCodeViewerActivity target)
  {
    target.mQrUrl = null;
  }
}
