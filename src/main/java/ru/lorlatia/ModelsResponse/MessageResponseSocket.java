/*
 * Jackson-mapped message payload carrying a token, a status, a MessageData body, read-receipt
 * details, user id fields and an unread counter. The listed order puts token, messageData and
 * status first, with the other annotated properties after them. Null values are left out, and
 * unknown keys go into a side map that is written back out. Fields are declared between methods,
 * which has no effect on mapping.
 */
package ru.lorlatia.ModelsResponse;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.lorlatia.ModelsResponse.MessageResponce.MessageAdditionalRead;
import ru.lorlatia.ModelsResponse.MessageResponce.MessageData;

@JsonPropertyOrder({
        "token",
        "messageData",
        "status"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MessageResponseSocket {
    @JsonProperty("readmessage")
    private MessageAdditionalRead readmessage;
    @JsonProperty("set_read_pid")
    private String set_read_pid;
    @JsonProperty("set_read_type")
    private String set_read_type;
    @JsonProperty("set_read_uid")
    private String set_read_uid;
    @JsonProperty("uid")
    private String uid;

    // Gathers every JSON key that has no matching property during reading; the any-getter returns
    // this same map, so its entries reappear as top-level keys on write.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getSet_read_type() {
        return set_read_type;
    }

    public void setSet_read_type(String set_read_type) {
        this.set_read_type = set_read_type;
    }

    public String getSet_read_pid() {
        return set_read_pid;
    }

    public void setSet_read_pid(String set_read_pid) {
        this.set_read_pid = set_read_pid;
    }

    public String getSet_read_uid() {
        return set_read_uid;
    }

    public void setSet_read_uid(String set_read_uid) {
        this.set_read_uid = set_read_uid;
    }

    @JsonProperty("token")
    private String token;
    @JsonProperty("messageData")
    private MessageData messageData;

    public MessageResponseSocket() {
    }

    // Fills only token, messageData, status and cnt_unread; readmessage, uid and the three
    // set_read fields stay null, so they are left out when serialized.
    public MessageResponseSocket(String token, MessageData messageData, String status, int cnt_unread) {
        this.token = token;
        this.messageData = messageData;
        this.status = status;
        this.cnt_unread = cnt_unread;
    }

    /**
     *
     * @return
     * The token
     */
    @JsonProperty("token")
    public String getCat() {
        // The annotation binds this accessor to the key token, so the method name has no effect on
        // the JSON key.
        return token;
    }

    /**
     *
     * @param token
     * The token
     */
    @JsonProperty("token")
    public void setCat(String token) {
        this.token = token;
    }

    @JsonProperty("status")
    private String status;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    @JsonProperty("messageData")
    public MessageData getMessageData() {
        return messageData;
    }

    @JsonProperty("messageData")
    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    // Reads and writes the readmessage field under the key readmessage, whatever the accessor is
    // called.
    @JsonProperty("readmessage")
    public MessageAdditionalRead getMessageRead() {
        return readmessage;
    }

    @JsonProperty("readmessage")
    public void setMessageRead(MessageAdditionalRead readmessage) {
        this.readmessage = readmessage;
    }

    public int getCnt_unread() {
        return cnt_unread;
    }

    public void setCnt_unread(int cnt_unread) {
        this.cnt_unread = cnt_unread;
    }

    // A primitive, so NON_NULL never drops it: it is always written, as 0 when unset, and a
    // missing key on read leaves it at 0.
    @JsonProperty("cnt_unread")
    private int cnt_unread;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
