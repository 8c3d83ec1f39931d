package com.syrotec.firebase;

public final class R {
}
