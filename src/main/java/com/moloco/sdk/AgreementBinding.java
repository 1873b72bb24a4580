/*
 * Declares read accessors for a protobuf lite message holding an init status, either failure or
 * success, plus an optional latency in milliseconds.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AgreementBinding extends MessageLiteOrBuilder {
    Failure getFailure();
    @Override
    MessageLite getDefaultInstanceForType() ;
    Success getSuccess();
    /**
     * Reports which status case is set, choosing between getFailure and getSuccess.
     */
    InitResult.InitStatusCase getInitStatusCase();
    @Override
    boolean isInitialized();
    boolean hasFailure();
    boolean hasLatencyMs();
    long getLatencyMs();
    boolean hasSuccess();
}
