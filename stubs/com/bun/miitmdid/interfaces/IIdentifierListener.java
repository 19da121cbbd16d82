// Stand-in for the device identifier SDK's listener: told once the ids are ready.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
