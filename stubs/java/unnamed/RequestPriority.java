package unnamed;

/** Stand-in for a networking library's request priority. */
public enum RequestPriority {
    MEDIUM
}
