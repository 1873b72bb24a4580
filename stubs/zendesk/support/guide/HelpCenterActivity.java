package zendesk.support.guide;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Zendesk Support SDK's help-center screen (the SDK is not served): a plain
 * activity that the app's support links open; it shows no articles.
 */
public class HelpCenterActivity extends AppCompatActivity {
}
