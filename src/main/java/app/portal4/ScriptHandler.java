/*
 * Handler that gets its ApiBridge from ServiceFactory.createTaskRepository when constructed and
 * keeps it in a private field.
 */
package app.portal4;

import com.zoho.zohoflow.ServiceFactory;

public class ScriptHandler extends ScriptHandlerBase {
    private ApiBridge service;
    public ScriptHandler() {
        this.service = ServiceFactory.createTaskRepository();
    }
}
