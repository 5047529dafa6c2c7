package unnamed;

interface EventListener {
    /**
     * Called with the request info, response entry and server payload of one event.
     */
    void onEvent(RequestInfo metadata, ResponseEntry response, ServerResponse payload);
}
