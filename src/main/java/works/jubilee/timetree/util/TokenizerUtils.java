/*
 * Turns Japanese text into a hiragana reading. A lazily built singleton holds a kuromoji
 * Tokenizer, and getJpHiraganaReading joins each token's reading after passing it through
 * katakanaToHiragana; text is returned untouched when no tokenizer exists.
 */
package works.jubilee.timetree.util;

import android.os.Build;
import android.text.TextUtils;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

public class TokenizerUtils {
    private static volatile TokenizerUtils sInstance;

    private static Tokenizer mJpTokenizer;

    private TokenizerUtils(){
        mJpTokenizer = null;
        // The tokenizer is only built on KitKat or later, and catching Throwable means any failure
        // while loading it, errors included, leaves mJpTokenizer null instead of crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                mJpTokenizer = new Tokenizer();
            }catch (Throwable e){
                Logger.e(e);
            }
        }
    }

    public static TokenizerUtils getInstance(){
        if (sInstance == null) {
            synchronized (TokenizerUtils.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building a tokenizer.
                if (sInstance == null) {
                    sInstance = new TokenizerUtils();
                }
            }
        }
        return sInstance;
    }

    public String getJpHiraganaReading(String target){
        if(TextUtils.isEmpty(target)){
            return "";
        }
        // Null here means an older platform or a failed load, so the caller gets the original text
        // rather than a reading.
        if(mJpTokenizer == null){
            return target;
        }
        StringBuilder sb = new StringBuilder();
        for (Token token : mJpTokenizer.tokenize(target)) {
            sb.append(katakanaToHiragana(token.getReading()));
        }
        return sb.toString();
    }

    private String katakanaToHiragana(String str) {
        StringBuilder sb = new StringBuilder(str);
        for (int i = 0; i < sb.length(); i++) {
            int code = sb.charAt(i);
            if ((code >= 12449) && (code <= 12531)) {
                // Characters from 12449 to 12531 are shifted down by 96, the gap between the two
                // starting codes; for example, 12450 becomes 12354.
                code -= 12449;
                code += 12353;
                sb.setCharAt(i, (char) code);
            }else if (code == 12533) {
                sb.setCharAt(i, 'か');
            } else if (code == 12534) {
                sb.setCharAt(i, 'け');
            }else if (code == 12532) {
                // ヴ -> う + 濁点 (the inserted mark is skipped)
                sb.setCharAt(i, 'う');
                i++;
                sb.insert(i, '゛');
            }
        }
        return sb.toString();
    }
}
