/*
 * Registers the router as a Module under the name and version from RouterInfo when constructed.
 * getInstance finds the registered module again by that name, and ForegroundMonitor uses that
 * lookup to report exceptions.
 */
package app.router;

import config.ModuleConfig;
import module.Module;
import routing.RouterInfo;

public class RouterModule extends Module {


    public RouterModule() {
        super();
        Module.register(RouterInfo.getName(), new ModuleConfig() {
            @Override
            public String getName() {
                return RouterInfo.getName();
            }

            @Override
            public int getVersion() {
                return RouterInfo.getVersion();
            }
        });
    }

    @Override
    public String getName() {
        return RouterInfo.getName();
    }

    public static RouterModule create(){
        return new RouterModule();
    }

    public static Module getInstance(){
        return Module.get(RouterInfo.getName(),true);
    }
}
