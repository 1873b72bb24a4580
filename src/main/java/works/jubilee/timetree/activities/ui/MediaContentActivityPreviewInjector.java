/*
 * Lets a generated component fill a MediaContentActivityPreviewActivity's injected fields.
 */
package works.jubilee.timetree.activities.ui;

public interface MediaContentActivityPreviewInjector {

    void injectMediaContentActivityPreviewActivity(MediaContentActivityPreviewActivity viewer);
}
