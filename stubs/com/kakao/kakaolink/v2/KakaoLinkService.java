// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. Sends a message by handing its text to KakaoTalk's share screen; fails when KakaoTalk is not
// installed.
package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage("com.kakao.talk")
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, template.toText());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
            return;
        }
        callback.onSuccess(new KakaoLinkResponse());
    }
}
