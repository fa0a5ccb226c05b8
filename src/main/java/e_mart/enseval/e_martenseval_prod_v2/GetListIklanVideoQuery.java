/*
 * Defines one GraphQL query that takes four optional string arguments, along with the typed
 * objects its response is mapped into. A caller fills a Builder to get a query instance, and its
 * Variables decide which arguments are sent. DataMapper turns a response into objects from the top
 * down. It reads the root object through VideoListResultMapper, which reads a list of VideoItem
 * entries through VideoItemMapper and one status object through ResponseMapper. Each result class
 * also has a marshaller that writes its fields back in the same FIELDS order, and each one caches
 * its hash code and string form after the first call.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The only per-instance state is the immutable Variables object; the document text, name and id
 * are shared constants, so two instances differ only in their inputs.
 */
public final class GetListIklanVideoQuery implements ApolloOperations.Query {
  /**
   * The field names and nesting here must match the FIELDS arrays of VideoListResult, VideoItem
   * and GetListIklanVideoResponse, because the mappers read the response by those names. Every
   * selection set asks for __typename, and each result constructor requires that value to be
   * non-null.
   */
  private static final String QUERY_DOCUMENT = "query GetListIklanVideo($code_sub:String, $channelid:String, $orgid:String, $shiptoid:String) {\n"
      + "  GetListIklanVideo(code_sub:$code_sub, channelid:$channelid, orgid:$orgid, shiptoid:$shiptoid) {\n"
      + "    __typename\n"
      + "    getListIklanVideo {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name_video\n"
      + "      link_vidio\n"
      + "      duration\n"
      + "      status\n"
      + "      code_sub\n"
      + "      channel\n"
      + "      org_id\n"
      + "      create_by\n"
      + "      create_date\n"
      + "      start_date\n"
      + "      end_date\n"
      + "      shiptoid\n"
      + "    }\n"
      + "    response {\n"
      + "      __typename\n"
      + "      status\n"
      + "      errMsg\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single shared instance; name() returns this same object for every query.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetListIklanVideo";
    }
  };

  private final Variables variables;

  /**
   * All four arguments go through Utils.checkNotNull before Variables is built. The message strings name the
   * GraphQL variables, not the Java parameters.
   */
  public GetListIklanVideoQuery(Input<String> codeSub, Input<String> channelId,
      Input<String> orgId, Input<String> shipToId) {
    Utils.checkNotNull(codeSub, "code_sub == null");
    Utils.checkNotNull(channelId, "channelid == null");
    Utils.checkNotNull(orgId, "orgid == null");
    Utils.checkNotNull(shipToId, "shiptoid == null");
    // Variables is built once here and returned unchanged by variables() for the life of the
    // query.
    variables = new Variables(codeSub, channelId, orgId, shipToId);
  }

  /**
   * Each call returns a new Builder with all four inputs still absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    // Returns the same constant for every instance, whatever the variables hold.
    return "bcefb512558121e75d50662fc159af377bef4cbbd4884b182d2ea3ca4fc636e3";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Object wrapData(
      final Operation.Data operationData) {
    // The parameter is cast to Data. Any other Operation.Data implementation throws ClassCastException
    // here. The value returned by passThroughData is not used; the cast object itself is returned.
    final GetListIklanVideoQuery.Data data = (GetListIklanVideoQuery.Data) operationData;
    passThroughData(data);
    return data;
  }

  @Override
  public ResponseFieldMapper<GetListIklanVideoQuery.Data> responseFieldMapper() {
    // A new DataMapper is created on each call, and it builds its nested mappers once as its own
    // fields.
    return new Data.DataMapper();
  }

  @Override
  public GetListIklanVideoQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns its argument unchanged; the only caller shown is wrapData, which ignores the result.
   */
  public Data passThroughData(Data data)
  {
    return data;
  }

  /**
   * A mutable builder: build() can be called more than once, and each call captures the four
   * Inputs as they are at that moment.
   */
  public static final class Builder {
    /**
     * A field the caller never sets keeps the Input.absent() value. Its defined flag then decides whether
     * Variables includes it.
     */
    private Input<String> codeSub = Input.absent();

    private Input<String> channelId = Input.absent();

    private Input<String> orgId = Input.absent();

    private Input<String> shipToId = Input.absent();

    /**
     * Package-private, so code outside the package gets instances through
     * GetListIklanVideoQuery.builder().
     */
    Builder() {
    }

    /**
     * The value is wrapped with Input.fromNullable. Calling the same setter again replaces the earlier value.
     */
    public Builder codeSub(String codeSub) {
      this.codeSub = Input.fromNullable(codeSub);
      return this;
    }

    /**
     * With the Apollo Input type, fromNullable marks the input as defined even for null, so
     * passing null here sends channelid as an explicit null instead of leaving it out.
     */
    public Builder channelId(String channelId) {
      this.channelId = Input.fromNullable(channelId);
      return this;
    }

    public Builder orgId(String orgId) {
      this.orgId = Input.fromNullable(orgId);
      return this;
    }

    public Builder shipToId(String shipToId) {
      this.shipToId = Input.fromNullable(shipToId);
      return this;
    }

    /**
     * The checkNotNull calls in the query constructor cannot fail from this path, because every
     * field starts as Input.absent() and the setters only assign fromNullable results.
     */
    public GetListIklanVideoQuery build() {
      return new GetListIklanVideoQuery(codeSub, channelId, orgId, shipToId);
    }
  }

  /**
   * Keeps both the raw Inputs and a map built from them; valueMap() and marshaller() use the same
   * defined test in the same order, so they list the same keys.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() always lists keys as code_sub, channelid, orgid,
     * shiptoid, limited to the ones present. It is transient and is rebuilt only by the
     * constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> codeSub;

    private final Input<String> channelId;

    private final Input<String> orgId;

    private final Input<String> shipToId;

    Variables(Input<String> codeSub, Input<String> channelId,
        Input<String> orgId, Input<String> shipToId) {
      this.codeSub = codeSub;
      this.channelId = channelId;
      this.orgId = orgId;
      this.shipToId = shipToId;
      // Only a variable whose defined flag is set gets a key here. An unset one is left out of the map
      // entirely, which differs from a key whose value is null.
      if (codeSub.defined) {
        this.valueMap.put("code_sub", codeSub.value);
      }
      if (channelId.defined) {
        this.valueMap.put("channelid", channelId.value);
      }
      if (orgId.defined) {
        this.valueMap.put("orgid", orgId.value);
      }
      if (shipToId.defined) {
        this.valueMap.put("shiptoid", shipToId.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, which is not changed after the constructor
      // returns.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes each defined variable under its GraphQL name, leaving absent ones out entirely. A
      // variable that is defined but null is still written, through writeString with a null value.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (codeSub.defined) {
            writer.writeString("code_sub", codeSub.value);
          }
          if (channelId.defined) {
            writer.writeString("channelid", channelId.value);
          }
          if (orgId.defined) {
            writer.writeString("orgid", orgId.value);
          }
          if (shipToId.defined) {
            writer.writeString("shiptoid", shipToId.value);
          }
        }
      };
    }
  }

  /**
   * The status object returned beside the video list; status and errMsg may be null, and only
   * __typename is required.
   */
  public static class GetListIklanVideoResponse {
    /**
     * Array order is relied on by index in marshaller() and ResponseMapper. Reordering entries
     * here without changing those indices would swap values. __typename is the only entry declared
     * with false, and the only field checked with Utils.checkNotNull in the constructor.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())};

    final String typename;

    final String status;

    final String errMsg;

    /**
     * Filled by toString on its first call and reused after that; every field is final, so the
     * cached text stays accurate.
     */
    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    /**
     * A separate flag is needed because 0 is a valid hash value and cannot stand for "not yet
     * computed".
     */
    private transient volatile boolean hashCodeComputed;

    public GetListIklanVideoResponse(String typename, String status, String errMsg) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.status = status;
      this.errMsg = errMsg;
    }

    /**
     * Writes the three fields in FIELDS index order, the same order ResponseMapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], status);
          writer.writeString(FIELDS[2], errMsg);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      // typename is compared directly because the constructor guarantees it is non-null, while the
      // other two fields use a null-safe comparison where two nulls count as equal.
      if (o == this) {
        return true;
      }
      if (o instanceof GetListIklanVideoQuery.GetListIklanVideoResponse) {
        GetListIklanVideoQuery.GetListIklanVideoResponse that = (GetListIklanVideoQuery.GetListIklanVideoResponse) o;
        return ((this.typename.equals(that.typename)) && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))) && ((this.errMsg == null) ? (that.errMsg == null) : this.errMsg.equals(that.errMsg));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Starting from 1, each step multiplies by 1000003 and XORs in the next field's hash, with
        // null adding 0 and int overflow wrapping. For example, if typename hashed to 3, h would
        // go 1 → 1000003 → 1000003 ^ 3 = 1000000 before status is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      // Built once and reused; the label printed is "Response", not the class name.
      if (stringCache == null) {
        stringCache = "Response{"
            + "__typename=" + typename + ", "
            + "status=" + status + ", "
            + "errMsg=" + errMsg
            + "}";
      }
      return stringCache;
    }


    public static final class ResponseMapper implements ResponseFieldMapper<GetListIklanVideoQuery.GetListIklanVideoResponse> {
      @Override
      public GetListIklanVideoQuery.GetListIklanVideoResponse map(ResponseReader reader) {
        // Each readString looks up the entry by its response name from FIELDS, and a nullable
        // field that is null in the response comes back as null.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        // The mapper passes the read values straight to the constructor. A missing __typename
        // therefore reaches the Utils.checkNotNull check there.
        return new GetListIklanVideoQuery.GetListIklanVideoResponse(typename, status, errMsg);
      }
    }
  }

  /**
   * One element of the video list, with fourteen string fields that are all nullable except
   * __typename. Duration and dates are kept as raw strings with no parsing. Only duration and
   * linkVidio have public getters; the rest are package-private final fields.
   */
  public static class VideoItem {
    /**
     * Index order here is the contract with marshaller() and VideoItemMapper: index 0 is
     * __typename and index 13 is shiptoid, so inserting an entry shifts every later index.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("id", "id", null, true, Collections.emptyList()),
        ResponseField.forString("name_video", "name_video", null, true, Collections.emptyList()),
        ResponseField.forString("link_vidio", "link_vidio", null, true, Collections.emptyList()),
        ResponseField.forString("duration", "duration", null, true, Collections.emptyList()),
        ResponseField.forString("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("code_sub", "code_sub", null, true, Collections.emptyList()),
        ResponseField.forString("channel", "channel", null, true, Collections.emptyList()),
        ResponseField.forString("org_id", "org_id", null, true, Collections.emptyList()),
        ResponseField.forString("create_by", "create_by", null, true, Collections.emptyList()),
        ResponseField.forString("create_date", "create_date", null, true, Collections.emptyList()),
        ResponseField.forString("start_date", "start_date", null, true, Collections.emptyList()),
        ResponseField.forString("end_date", "end_date", null, true, Collections.emptyList()),
        ResponseField.forString("shiptoid", "shiptoid", null, true, Collections.emptyList())};

    final String typename;

    final String id;

    final String nameVideo;

    final String linkVidio;

    final String duration;

    final String status;

    final String codeSub;

    final String channel;

    final String orgId;

    final String createBy;

    final String createDate;

    final String startDate;

    final String endDate;

    final String shipToId;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    public VideoItem(String typename, String id, String nameVideo,
        String linkVidio, String duration, String status,
        String codeSub, String channel, String orgId,
        String createBy, String createDate, String startDate,
        String endDate, String shipToId) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = id;
      this.nameVideo = nameVideo;
      this.linkVidio = linkVidio;
      this.duration = duration;
      this.status = status;
      this.codeSub = codeSub;
      this.channel = channel;
      this.orgId = orgId;
      this.createBy = createBy;
      this.createDate = createDate;
      this.startDate = startDate;
      this.endDate = endDate;
      this.shipToId = shipToId;
    }

    /**
     * Returns the raw string as received, which may be null.
     */
    public String getDuration()
    {
      return this.duration;
    }

    public String getLinkVidio()
    {
      return this.linkVidio;
    }

    /**
     * Writes all fourteen fields by the same indices VideoItemMapper reads, so a response that is
     * mapped and then marshalled keeps its field order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], id);
          writer.writeString(FIELDS[2], nameVideo);
          writer.writeString(FIELDS[3], linkVidio);
          writer.writeString(FIELDS[4], duration);
          writer.writeString(FIELDS[5], status);
          writer.writeString(FIELDS[6], codeSub);
          writer.writeString(FIELDS[7], channel);
          writer.writeString(FIELDS[8], orgId);
          writer.writeString(FIELDS[9], createBy);
          writer.writeString(FIELDS[10], createDate);
          writer.writeString(FIELDS[11], startDate);
          writer.writeString(FIELDS[12], endDate);
          writer.writeString(FIELDS[13], shipToId);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListIklanVideoQuery.VideoItem) {
        GetListIklanVideoQuery.VideoItem that = (GetListIklanVideoQuery.VideoItem) o;
        // typename is compared directly because it is non-null by construction, and the other
        // thirteen fields use null-safe equality. Any difference in any field makes two items
        // unequal.
        return this.typename.equals(that.typename) && ((this.id == null) ? (that.id == null) : this.id.equals(that.id)) && ((this.nameVideo == null) ? (that.nameVideo == null) : this.nameVideo.equals(that.nameVideo)) && ((this.linkVidio == null) ? (that.linkVidio == null) : this.linkVidio.equals(that.linkVidio)) && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration)) && ((this.status == null) ? (that.status == null) : this.status.equals(that.status)) && ((this.codeSub == null) ? (that.codeSub == null) : this.codeSub.equals(that.codeSub)) && ((this.channel == null) ? (that.channel == null) : this.channel.equals(that.channel)) && ((this.orgId == null) ? (that.orgId == null) : this.orgId.equals(that.orgId)) && ((this.createBy == null) ? (that.createBy == null) : this.createBy.equals(that.createBy)) && ((this.createDate == null) ? (that.createDate == null) : this.createDate.equals(that.createDate)) && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate)) && ((this.endDate == null) ? (that.endDate == null) : this.endDate.equals(that.endDate)) && ((this.shipToId == null) ? (that.shipToId == null) : this.shipToId.equals(that.shipToId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Uses the same multiply-by-1000003 and XOR scheme as the other result classes, over all
        // fourteen fields in FIELDS order, with null fields adding 0.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (nameVideo == null) ? 0 : nameVideo.hashCode();
        h *= 1000003;
        h ^= (linkVidio == null) ? 0 : linkVidio.hashCode();
        h *= 1000003;
        h ^= (duration == null) ? 0 : duration.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (codeSub == null) ? 0 : codeSub.hashCode();
        h *= 1000003;
        h ^= (channel == null) ? 0 : channel.hashCode();
        h *= 1000003;
        h ^= (orgId == null) ? 0 : orgId.hashCode();
        h *= 1000003;
        h ^= (createBy == null) ? 0 : createBy.hashCode();
        h *= 1000003;
        h ^= (createDate == null) ? 0 : createDate.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (endDate == null) ? 0 : endDate.hashCode();
        h *= 1000003;
        h ^= (shipToId == null) ? 0 : shipToId.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        // Built on the first call and cached; it lists every field under its response name, and
        // the label is "GetListIklanVideo1".
        stringCache = "GetListIklanVideo1{"
            + "__typename=" + typename + ", "
            + "id=" + id + ", "
            + "name_video=" + nameVideo + ", "
            + "link_vidio=" + linkVidio + ", "
            + "duration=" + duration + ", "
            + "status=" + status + ", "
            + "code_sub=" + codeSub + ", "
            + "channel=" + channel + ", "
            + "org_id=" + orgId + ", "
            + "create_by=" + createBy + ", "
            + "create_date=" + createDate + ", "
            + "start_date=" + startDate + ", "
            + "end_date=" + endDate + ", "
            + "shiptoid=" + shipToId
            + "}";
      }
      return stringCache;
    }


    public static final class VideoItemMapper implements ResponseFieldMapper<GetListIklanVideoQuery.VideoItem> {
      @Override
      public GetListIklanVideoQuery.VideoItem map(ResponseReader reader) {
        // All values are String, so the positional arguments to the constructor below must stay in
        // FIELDS order; swapping two of them would still compile but put values in the wrong
        // fields.
        final String typename = reader.readString(FIELDS[0]);
        final String id = reader.readString(FIELDS[1]);
        final String nameVideo = reader.readString(FIELDS[2]);
        final String linkVidio = reader.readString(FIELDS[3]);
        final String duration = reader.readString(FIELDS[4]);
        final String status = reader.readString(FIELDS[5]);
        final String codeSub = reader.readString(FIELDS[6]);
        final String channel = reader.readString(FIELDS[7]);
        final String orgId = reader.readString(FIELDS[8]);
        final String createBy = reader.readString(FIELDS[9]);
        final String createDate = reader.readString(FIELDS[10]);
        final String startDate = reader.readString(FIELDS[11]);
        final String endDate = reader.readString(FIELDS[12]);
        final String shipToId = reader.readString(FIELDS[13]);
        return new VideoItem(typename, id, nameVideo, linkVidio, duration, status, codeSub, channel, orgId, createBy, createDate, startDate, endDate, shipToId);
      }
    }
  }

  /**
   * Pairs the list of VideoItem objects with the status object; either one may be null, since both
   * FIELDS entries are nullable and the constructor does not check them.
   */
  public static class VideoListResult {
    /**
     * Entry 1 is built with ResponseField.forList and is read and written as a list. Entry 2 is built with ResponseField.forObject and
     * is read and written as a nested object. The mapper and marshaller pick reader and writer
     * calls to match.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forList("getListIklanVideo", "getListIklanVideo", null, true, Collections.emptyList()),
        ResponseField.forObject("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    /**
     * The constructor stores the given list reference as is, and equality and hashing go through
     * that list.
     */
    final List<VideoItem> videos;

    final GetListIklanVideoResponse response;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    public VideoListResult(String typename, List<VideoItem> videos, GetListIklanVideoResponse response) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.videos = videos;
      this.response = response;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Each element must be a non-null VideoItem, because it is cast and its marshaller() is
          // called. Each item is written as a nested object in list order.
          writer.writeList(FIELDS[1], videos, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object items_item : items) {
                listItemWriter.writeObject(((GetListIklanVideoQuery.VideoItem) items_item).marshaller());
              }
            }
          });
          // A null response is written as a null object instead of having marshaller() called on
          // it.
          writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListIklanVideoQuery.VideoListResult) {
        GetListIklanVideoQuery.VideoListResult that = (GetListIklanVideoQuery.VideoListResult) o;
        // videos is compared with List.equals, which checks the elements pairwise in order using
        // VideoItem.equals.
        return ((this.typename.equals(that.typename)) && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos))) && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        // List.hashCode combines the element hashes in order, and each VideoItem returns its own
        // cached value.
        h ^= (videos == null) ? 0 : videos.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        stringCache = "GetListIklanVideo{"
            + "__typename=" + typename + ", "
            + "getListIklanVideo=" + videos + ", "
            + "response=" + response
            + "}";
      }
      return stringCache;
    }


    public static final class VideoListResultMapper implements ResponseFieldMapper<GetListIklanVideoQuery.VideoListResult> {
      /**
       * Created once per VideoListResultMapper and reused for every list element, as
       * responseMapper is reused for the status object.
       */
      final GetListIklanVideoQuery.VideoItem.VideoItemMapper videoItemMapper = new GetListIklanVideoQuery.VideoItem.VideoItemMapper();

      final GetListIklanVideoResponse.ResponseMapper responseMapper = new GetListIklanVideoResponse.ResponseMapper();

      @Override
      public GetListIklanVideoQuery.VideoListResult map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // readList calls the ListReader once per element; each element is read as a nested object
        // and mapped by videoItemMapper in response order.
        final List<GetListIklanVideoQuery.VideoItem> videos = reader.readList(FIELDS[1], new ResponseReader.ListReader<GetListIklanVideoQuery.VideoItem>() {
          @Override
          public GetListIklanVideoQuery.VideoItem read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<GetListIklanVideoQuery.VideoItem>() {
              @Override
              public GetListIklanVideoQuery.VideoItem read(ResponseReader reader) {
                return videoItemMapper.map(reader);
              }
            });
          }
        });

        // Reads the nested response object through responseMapper; if the field is null in the
        // response, response stays null.
        final GetListIklanVideoQuery.GetListIklanVideoResponse response = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<GetListIklanVideoQuery.GetListIklanVideoResponse>() {
          @Override
          public GetListIklanVideoQuery.GetListIklanVideoResponse read(ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new GetListIklanVideoQuery.VideoListResult(typename, videos, response);
      }
    }
  }

  /**
   * The root of the result, holding the single GetListIklanVideo object. That object may be null,
   * since its field is declared nullable and the constructor does not check it.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map records each of the four field arguments as kind Variable, naming the query
     * variable of the same name. Those names match the keys that Variables puts in its map and
     * writes in its marshaller.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forObject("GetListIklanVideo", "GetListIklanVideo", new UnmodifiableMapBuilder<String, Object>(4)
        .put("code_sub", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "code_sub")
          .build())
        .put("channelid", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "channelid")
          .build())
        .put("orgid", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orgid")
          .build())
        .put("shiptoid", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "shiptoid")
          .build())
        .build(), true, Collections.emptyList())};

    final GetListIklanVideoQuery.VideoListResult videoList;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    public Data(GetListIklanVideoQuery.VideoListResult videoList) {
      this.videoList = videoList;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null videoList is written as a null object instead of having marshaller() called on
          // it.
          writer.writeObject(FIELDS[0], videoList != null ? videoList.marshaller() : null);
        }
      };
    }

    /**
     * May return null when the response had no GetListIklanVideo object.
     */
    public GetListIklanVideoQuery.VideoListResult getVideoList()
    {
      return this.videoList;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListIklanVideoQuery.Data) {
        GetListIklanVideoQuery.Data that = (GetListIklanVideoQuery.Data) o;
        // Equality depends only on videoList, with two null lists counting as equal.
        return this.videoList == null ? that.videoList == null : this.videoList.equals(that.videoList);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (videoList == null) ? 0 : videoList.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        stringCache = "Data{"
            + "GetListIklanVideo=" + videoList
            + "}";
      }
      return stringCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<GetListIklanVideoQuery.Data> {
      /**
       * Built once per DataMapper, so repeated map calls on one DataMapper reuse the same nested
       * mapper chain.
       */
      final GetListIklanVideoQuery.VideoListResult.VideoListResultMapper videoListResultMapper = new GetListIklanVideoQuery.VideoListResult.VideoListResultMapper();

      @Override
      public GetListIklanVideoQuery.Data map(ResponseReader reader) {
        // The entry point of mapping, reached through responseFieldMapper: it reads the root
        // object and hands its contents to videoListResultMapper.
        final GetListIklanVideoQuery.VideoListResult videoList = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetListIklanVideoQuery.VideoListResult>() {
          @Override
          public GetListIklanVideoQuery.VideoListResult read(ResponseReader reader) {
            return videoListResultMapper.map(reader);
          }
        });
        return new GetListIklanVideoQuery.Data(videoList);
      }
    }
  }
}
