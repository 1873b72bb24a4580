// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. A feed message: content and buttons.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate {
    public final ContentObject content;
    public final List<ButtonObject> buttons;

    FeedTemplate(ContentObject content, List<ButtonObject> buttons) {
        this.content = content;
        this.buttons = buttons;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    /** The message as plain text: title, description, link and button links, one a line. */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        sb.append(content.title);
        if (content.description != null) sb.append('\n').append(content.description);
        if (content.link != null && content.link.mobileWebUrl != null) sb.append('\n').append(content.link.mobileWebUrl);
        for (ButtonObject button : buttons) {
            sb.append('\n').append(button.title);
            if (button.link != null && button.link.mobileWebUrl != null) sb.append(": ").append(button.link.mobileWebUrl);
        }
        return sb.toString();
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(content, buttons);
        }
    }
}
