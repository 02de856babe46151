package com.telmerio.bdsdkplus;

public final class R {
}
