// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. A button of a Kakao message.
package com.kakao.message.template;

public class ButtonObject {
    public final String title;
    public final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }
}
