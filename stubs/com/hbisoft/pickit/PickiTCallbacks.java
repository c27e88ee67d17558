// Stand-in for the PickiT library's callback interface (com.hbisoft.pickit.PickiTCallbacks), in the
// three-callback form CustomBookFragment implements.
package com.hbisoft.pickit;

public interface PickiTCallbacks {

    void PickiTonStartListener();

    void PickiTonProgressUpdate(int progress);

    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason);
}
