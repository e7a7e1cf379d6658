// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher), written from the app's calls: a request
// that also carries the action to run once the permission is granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
