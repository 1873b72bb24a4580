// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. The answer to a sent KakaoLink message.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
