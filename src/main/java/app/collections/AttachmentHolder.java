package app.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded list (pick lists with their users, sections or attachments) that the local store fills in
 * place, clears or replaces.
 */
public class AttachmentHolder {
    public List attachments = new ArrayList();
}
