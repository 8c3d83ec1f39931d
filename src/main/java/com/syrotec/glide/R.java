package com.syrotec.glide;

public final class R {
}
