package app.convert;

/**
 * 変換インタフェース
 *
 * @param <I> 入力クラス
 * @param <O> 出力クラス
 */
public interface Converter<I,O> {
	O execute(I input);
	/**
	 * Takes a value of the output type O and gives back the input type I.
	 */
	I revert(O input);
}
