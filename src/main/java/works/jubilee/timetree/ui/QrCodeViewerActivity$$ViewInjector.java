package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class QrCodeViewerActivity$$ViewInjector
{
  /**
   * Binds mQrUrl and two click handlers. The back handler uses the same view id as the one in
   * OfflineIntroActivity's injector.
   */
  public static void inject(ButterKnife.Finder finder, final QrCodeViewerActivity target, Object source)
  {
    target.mQrUrl = ((TextView)finder.findRequiredView(source, 2131558585, "field 'mQrUrl'"));
    finder.findRequiredView(source, 2131558552, "method 'onActionBackClick'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onActionBackClick();
      }
    });
    finder.findRequiredView(source, 2131558586, "method 'onCopyButtonClick'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onCopyButtonClick();
      }
    });
  }
  
  /**
   * Clears only mQrUrl; the click listeners stay attached.
   */
  public static void reset(QrCodeViewerActivity target)
  {
    target.mQrUrl = null;
  }
}
