package zendesk.support.guide;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Zendesk Support SDK's help-center article screen (the SDK is not served): a
 * plain activity, so the app's ArticleViewCustomizer can recognise the screen; it shows no article.
 */
public class ViewArticleActivity extends AppCompatActivity {
}
