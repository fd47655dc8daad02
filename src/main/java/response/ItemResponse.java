package response;

/**
 * One item or page answer of the router API.
 */
public class ItemResponse {
}
