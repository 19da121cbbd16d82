// Stand-in for the device identifier SDK's IdSupplier: hands out the OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
