// Stand-in for EasyPermissions' AfterPermissionGranted annotation (pub.devrel:easypermissions) on
// the support library, which no registry serves (3.0.0, the only version served, takes androidx
// fragments). EasyPermissions.onRequestPermissionsResult runs the receiver's method
// carrying this annotation when every permission of that request code was granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
