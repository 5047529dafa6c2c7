package unnamed;

class ResetCallback implements EventListener {
    /**
     * The delay is zeroed before handling, so the response is processed without waiting.
     */
    public void onEvent(PolicyEvent event, PolicyReason reason, ServerResponse response) {
        event.setDelay(0L);
        event.handleResponse(reason, response);
    }
}
