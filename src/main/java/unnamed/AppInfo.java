/*
 * Holds the details of one app entry in public fields: identity, title, status, size, package,
 * icon location, version, date, author, description, checksum, path, note, signature, flag,
 * enabled switch and priority. Each accessor is private, so other classes can only read and write
 * the fields directly. Only note, flag, enabled and priority have explicit starting values.
 */
package unnamed;

public final class AppInfo {
    public int id;
    public String title;
    public int status;
    public long size;
    public String package_name;
    public String icon_url;
    public String version;
    public String date;
    public String author;
    public String description;
    public String md5;
    public String path;
    /**
     * Starts as an empty string rather than null, so reading note before any assignment gives "".
     */
    public String note = "";
    public String signature;
    public int flag = 0;
    public boolean enabled = false;
    /**
     * A new entry has priority -1 until something assigns it.
     */
    public int priority = -1;

    /**
     * Private accessors can be called only from inside this class; outside code uses the public
     * fields.
     */
    private int getId() {
        return id;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setSize(long size) {
        this.size = size;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private String getTitle() {
        return title;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    private void setPackageName(String package_name) {
        this.package_name = package_name;
    }

    private String getPackageName() {
        return package_name;
    }

    private void setIconUrl(String icon_url) {
        this.icon_url = icon_url;
    }

    private long getSize() {
        return size;
    }

    private void setVersion(String version) {
        this.version = version;
    }

    private String getIconUrl() {
        return icon_url;
    }

    private void setDate(String date) {
        this.date = date;
    }

    private String getVersion() {
        return version;
    }

    private void setAuthor(String author) {
        this.author = author;
    }

    private int getStatus() {
        return status;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private String getDate() {
        return date;
    }

    private void setMd5(String md5) {
        this.md5 = md5;
    }

    private String getAuthor() {
        return author;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private String getDescription() {
        return description;
    }

    private void setSignature(String signature) {
        this.signature = signature;
    }

    private String getMd5() {
        return md5;
    }

    private void setNote(String note) {
        this.note = note;
    }

    private String getPath() {
        return path;
    }

    private String getSignature() {
        return signature;
    }

    private String getNote() {
        return note;
    }
}
