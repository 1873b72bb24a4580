package works.jubilee.timetree.ui;

/**
 * Context that can return theme color.
 */
public interface IColorContext {

    /**
     * 色を返す
     *
     * @return テーマカラー
     */
    int getThemeColor();
}
