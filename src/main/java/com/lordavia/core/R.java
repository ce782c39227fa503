package com.lordavia.core;

public final class R {

}
