/*
 * Supplies the portal user list that JobAssigneePresenter searches and filters.
 */
package app.jobs5;

import java.util.List;

public interface PortalUserSource {
   List getPortalUsers();
}
