package response;

/**
 * The app configuration answer of the router API.
 */
public class ConfigResponse {
}
