/*
 * Maps one live-score message from the socket to fields with Jackson 1 annotations from
 * org.codehaus, giving nine values in the same order as the ListResultDetailResponse constructor.
 */
package ru.lorlatia.ModelsResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One live score from the "livescores" socket topic (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveResultDetailResponseSocket {
    @JsonProperty("date")
    private String date;
    @JsonProperty("finished")
    private boolean finished;
    @JsonProperty("name")
    private String name;
    @JsonProperty("league")
    private String league;
    @JsonProperty("id")
    private String id;
    @JsonProperty("result")
    private String result;
    @JsonProperty("res1")
    private String res1;
    @JsonProperty("res2")
    private String res2;
    @JsonProperty("livetime")
    private String livetime;

    public String getDate() {
        return date;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getName() {
        return name;
    }

    public String getLeague() {
        return league;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getRes1() {
        return res1;
    }

    public String getRes2() {
        return res2;
    }

    public String getLivetime() {
        return livetime;
    }
}
