package routing;

import java.util.Map;

/**
 * A request to the router API: a path under the API host and its parameters.
 */
public class ApiRequest {
    private final String path;
    private final Map<String, Object> params;

    public ApiRequest(String path, Map<String, Object> params) {
        this.path = path;
        // The map is kept as given, so later changes to it show in getParams.
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
