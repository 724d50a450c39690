package app.blueprint.data;

/**
 * One blueprint of a portal: its id, title and the graph (nodes and links) that the graph page
 * draws, as JSON text.
 */
public final class BlueprintData {
    private final String portalId;
    private final String id;
    private final String title;
    private final String graph;
    private final boolean cached;

    public BlueprintData(String portalId, String id, String title, String graph, boolean cached) {
        this.portalId = portalId;
        this.id = id;
        this.title = title;
        this.graph = graph;
        this.cached = cached;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGraph() {
        return graph;
    }

    public boolean isCached() {
        return cached;
    }
}
