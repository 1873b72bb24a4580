// Stand-in for the Kakao SDK (KakaoLink v2), which the registry does not serve: the members that the
// code calls. Why a Kakao request failed.
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
