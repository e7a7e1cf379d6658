// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher), written from the app's calls: a pending
// permission request the user may let go on or turn down.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
