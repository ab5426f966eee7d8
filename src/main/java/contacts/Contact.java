/*
 * ContactDao maps each field to one column of its table, storing favorite as 1 or 0 and the -1
 * defaults as they are.
 */
package contacts;

/**
 * A WhatsApp contact of the device, as the local store keeps it. The WhatsApp ids are the Data row
 * ids of the contact's call and video rows, -1 while the contact has none.
 */
public class Contact {
    public String id;
    public String contactNumber;
    public String contactName;
    public boolean favorite;
    public long whatsappCallId = -1;
    public long whatsappVideoId = -1;
    public String timestamp;
    /** The photo id; empty when the contact has no photo. */
    public String tag = "";
}
