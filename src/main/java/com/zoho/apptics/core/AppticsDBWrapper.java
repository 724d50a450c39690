package com.zoho.apptics.core;

import app.coroutine.context.e_2;

public interface AppticsDBWrapper {

    /**
     * The result comes back as Object, so callers must cast it.
     */
    Object execute(e_2 continuation);
}
