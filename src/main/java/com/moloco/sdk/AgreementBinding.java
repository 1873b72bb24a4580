package com.moloco.sdk;

import com.google.protobuf.Q_2;
import com.google.protobuf.S_2;

public interface AgreementBinding extends S_2 {
    Failure getFailure();
    @Override
    Q_2 getDefaultInstanceForType() ;
    Success getSuccess();
    InitResult.InitStatusCase getInitStatusCase();
    @Override
    boolean isInitialized();
    boolean hasFailure();
    boolean hasLatencyMs();
    long getLatencyMs();
    boolean hasSuccess();
}
