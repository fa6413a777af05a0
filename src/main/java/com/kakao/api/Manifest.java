/*
 * Exposes one permission-name string constant under a nested permission class; neither class holds
 * state or behavior.
 */
package com.kakao.api;

public final class Manifest
{

    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.nhncorp.wooparoomountain.permission.C2D_MESSAGE";

        public permission()
        {
        }
    }


    public Manifest()
    {
    }
}
