/*
 * Defines an Apollo subscription that, for a given platform, appID and userID, receives amount
 * notifications and turns each server payload into immutable value objects. The constructor or
 * Builder null-checks the three strings and freezes them in Variables, which the client reads
 * through valueMap() and marshaller(). Parsing runs top-down: Data.Mapper reads the root field and
 * hands the nested object to OnSubscribeAmountNotification.Mapper, which in turn uses
 * Response.Mapper. Each mapper reads the entries of its class's FIELDS array by index. wrapData()
 * then passes the parsed Data through adaptData(). The three value classes can also write
 * themselves back out, and each caches its toString() and hashCode().
 */
package app.amount;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SubscribeAmountSubscription2 implements ApolloOperations.Subscription {
  /**
   * The three $-variables here must match the keys written by Variables and the argument maps in
   * Data.FIELDS. The selected fields must match the FIELDS arrays of the nested classes, so
   * renaming a field in this text means renaming it in both places.
   */
  public static final String OPERATION_DEFINITION = "subscription SubscribeAmountNotification($platform:String!, $appID:String!, $userID:String!) {\n"
      + "  SubscribeAmountNotification(platform:$platform, appID:$appID, userID:$userID) {\n"
      + "    __typename\n"
      + "    response {\n"
      + "      __typename\n"
      + "      status\n"
      + "      errMsg\n"
      + "    }\n"
      + "    amount\n"
      + "  }\n"
      + "}";

  /**
   * A fixed value, independent of the variables, so every instance reports the same operationId().
   */
  public static final String OPERATION_ID = "3de5e15f7a1a65dfbc342756bb6b57b9a4eb22a3174cb921e293700207d20717";

  /**
   * Same text as OPERATION_DEFINITION, so queryDocument() sends the full operation document and not only
   * OPERATION_ID.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for all subscriptions of this type; the name it returns matches the root
   * field selected in OPERATION_DEFINITION.
   */
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "SubscribeAmountNotification";
    }
  };

  /**
   * Set once in the constructor and final, so an instance always sends the same three values.
   */
  private final Variables variables;

  /**
   * Each argument is checked before Variables is built; a null appID, for example, throws
   * NullPointerException with the message "appID == null".
   */
  public SubscribeAmountSubscription2(String platform, String appID,
      String userID) {
    Utils.checkNotNull(platform, "platform == null");
    Utils.checkNotNull(appID, "appID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new Variables(platform, appID, userID);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  /**
   * The cast assumes the response was parsed by Data.Mapper; any other Operation.Data type fails with
   * ClassCastException.
   */
  @Override
  public Object wrapData(Operation.Data data) {
    Data wrapped = (Data) data;
    // The return value of adaptData is ignored, so an override that returns a different instance
    // does not change what wrapData() returns.
    adaptData(wrapped);
    return wrapped;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new Mapper per call; a Mapper holds only its nested mapper, so separate parses share no
    // state.
    return new Data.Mapper();
  }

  /**
   * Identity hook; wrapData() passes every parsed Data through it.
   */
  public Data adaptData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The setters accept any value, including null. Checks are deferred to build(), so a
   * never-called userID(...) only fails there, with "userID == null".
   */
  public static final class Builder {
    private String platform;

    private String appID;

    private String userID;

    Builder() {
    }

    public Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    public Builder appID(String appID) {
      this.appID = appID;
      return this;
    }

    public Builder userID(String userID) {
      this.userID = userID;
      return this;
    }

    /**
     * These checks repeat the ones in the constructor, so the failure message is the same
     * whichever path is used.
     */
    public SubscribeAmountSubscription2 build() {
      Utils.checkNotNull(platform, "platform == null");
      Utils.checkNotNull(appID, "appID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new SubscribeAmountSubscription2(platform, appID, userID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String platform;

    private final String appID;

    private final String userID;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists platform, appID, userID in that order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private; the outer constructor is its only shown caller and has already rejected
     * nulls, so all three values are non-null.
     */
    Variables(String platform, String appID, String userID) {
      this.platform = platform;
      this.appID = appID;
      this.userID = userID;
      this.valueMap.put("platform", platform);
      this.valueMap.put("appID", appID);
      this.valueMap.put("userID", userID);
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map: callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same three strings, in the same order as valueMap().
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("platform", platform);
          writer.writeString("appID", appID);
          writer.writeString("userID", userID);
        }
      };
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements Operation.Data {
    /**
     * Holds a single entry, the root field. Its arguments map each argument name to a variable
     * reference ({kind: Variable, variableName: ...}) rather than a literal value, so the client
     * fills them in from Variables.
     */
    static final ResponseField[] FIELDS;

    static {
      // The capacities 3 and 2 equal the number of entries put into each builder.
      UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(3);
      UnmodifiableMapBuilder platformArgument = new UnmodifiableMapBuilder<>(2);
      platformArgument.put("kind", "Variable");
      platformArgument.put("variableName", "platform");
      arguments.put("platform", platformArgument.build());
      UnmodifiableMapBuilder appIdArgument = new UnmodifiableMapBuilder<>(2);
      appIdArgument.put("kind", "Variable");
      appIdArgument.put("variableName", "appID");
      arguments.put("appID", appIdArgument.build());
      UnmodifiableMapBuilder userIdArgument = new UnmodifiableMapBuilder<>(2);
      userIdArgument.put("kind", "Variable");
      userIdArgument.put("variableName", "userID");
      arguments.put("userID", userIdArgument.build());
      // The true flag marks the root field as optional, so Data can hold a null
      // subscribeAmountNotification.
      FIELDS = new ResponseField[] {
        ResponseField.forObject("SubscribeAmountNotification", "SubscribeAmountNotification", arguments.build(), true,
            Collections.emptyList())
      };
    }

    final OnSubscribeAmountNotification subscribeAmountNotification;

    /**
     * The fields are final, so a cached string never goes stale. Two threads racing on the first
     * call only build the same string twice.
     */
    private transient volatile String toStringCache;

    private transient volatile int hashCodeCache;

    public Data(OnSubscribeAmountNotification subscribeAmountNotification) {
      this.subscribeAmountNotification = subscribeAmountNotification;
    }

    public OnSubscribeAmountNotification getSubscribeAmountNotification() {
      return this.subscribeAmountNotification;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as null rather than being marshalled.
          writer.writeObject(FIELDS[0], subscribeAmountNotification != null ? subscribeAmountNotification.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Data{"
          + "SubscribeAmountNotification=" + subscribeAmountNotification
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.subscribeAmountNotification == null) ? (that.subscribeAmountNotification == null) : this.subscribeAmountNotification.equals(that.subscribeAmountNotification));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null nested object, h = 1 * 1000003 = 1000003, and XOR with 0 leaves
      // 1000003.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (subscribeAmountNotification == null) ? 0 : subscribeAmountNotification.hashCode();
        hashCodeCache = h;
        hashCodeMemoized = true;
      }
      return hashCodeCache;
    }

    /**
     * A separate flag lets a hash of 0 be cached too. It is written after hashCodeCache, so a
     * thread that sees true also sees the stored value.
     */
    private transient volatile boolean hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final OnSubscribeAmountNotification.Mapper subscribeAmountNotificationFieldMapper = new OnSubscribeAmountNotification.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader delegates to the single nested mapper held by this Mapper. The result
        // may be null, because the field is optional.
        final OnSubscribeAmountNotification subscribeAmountNotification = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<OnSubscribeAmountNotification>() {
          @Override
          public OnSubscribeAmountNotification read(ResponseReader reader) {
            return subscribeAmountNotificationFieldMapper.map(reader);
          }
        });
        return new Data(subscribeAmountNotification);
      }
    }
  }

  public static class OnSubscribeAmountNotification {
    /**
     * The order matters: marshaller() and Mapper address entries as FIELDS[0..2], so reordering
     * shifts every use. __typename is required (false); response and amount are optional (true).
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("response", "response", null, true, Collections.emptyList()),
      ResponseField.forString("amount", "amount", null, true, Collections.emptyList())
    };

    final String typename;

    final Response response;

    /**
     * The amount is carried as a String, exactly as read. It is not parsed into a number.
     */
    final String amount;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeCache;

    public OnSubscribeAmountNotification(String typename,
        Response response, String amount) {
      // __typename is required and a null throws "__typename == null". response and amount may be
      // null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.response = response;
      this.amount = amount;
    }

    public String getAmount() {
      return this.amount;
    }

    /**
     * Writes in FIELDS order. The nested response is written through its own marshaller, or as
     * null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeObject(FIELDS[1], response != null ? response.marshaller() : null);
          writer.writeString(FIELDS[2], amount);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "SubscribeAmountNotification{"
          + "__typename=" + typename + ", "
          + "response=" + response + ", "
          + "amount=" + amount
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnSubscribeAmountNotification) {
        OnSubscribeAmountNotification that = (OnSubscribeAmountNotification) o;
        // typename is compared directly because the constructor guarantees it is non-null; the
        // other two fields are compared null-safely.
        return this.typename.equals(that.typename)
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response))
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in turn: multiply by 1000003, then XOR with the field's hash, with 0
      // for a null field. The same scheme is used in Data and Response.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        hashCodeCache = h;
        hashCodeMemoized = true;
      }
      return hashCodeCache;
    }

    private transient volatile boolean hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<OnSubscribeAmountNotification> {
      /**
       * Created once per Mapper and reused for every nested response this Mapper reads.
       */
      final Response.Mapper responseFieldMapper = new Response.Mapper();

      @Override
      public OnSubscribeAmountNotification map(ResponseReader reader) {
        // Reads in FIELDS order. A missing __typename reaches the constructor as null and fails
        // there.
        final String typename = reader.readString(FIELDS[0]);
        final Response response = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Response>() {
          @Override
          public Response read(ResponseReader reader) {
            return responseFieldMapper.map(reader);
          }
        });
        final String amount = reader.readString(FIELDS[2]);
        return new OnSubscribeAmountNotification(typename, response, amount);
      }
    }
  }

  /**
   * The status and error text that accompany each amount notification.
   */
  public static class Response {
    /**
     * status is read as an integer (ResponseField.forInt / reader.readInt), while errMsg and __typename are strings.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final Integer status;

    final String errMsg;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeCache;

    /**
     * Same rule as the enclosing class: only typename must be non-null.
     */
    public Response(String typename, Integer status, String errMsg) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.status = status;
      this.errMsg = errMsg;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // status is an Integer and may be null; it is handed to writeInt unchanged.
          writer.writeInt(FIELDS[1], status);
          writer.writeString(FIELDS[2], errMsg);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Response{"
          + "__typename=" + typename + ", "
          + "status=" + status + ", "
          + "errMsg=" + errMsg
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Response) {
        Response that = (Response) o;
        return this.typename.equals(that.typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.errMsg == null) ? (that.errMsg == null) : this.errMsg.equals(that.errMsg));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        hashCodeCache = h;
        hashCodeMemoized = true;
      }
      return hashCodeCache;
    }

    private transient volatile boolean hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Response> {
      @Override
      public Response map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // Kept as Integer, so a null from the reader passes through to the constructor, which
        // accepts it.
        final Integer status = reader.readInt(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new Response(typename, status, errMsg);
      }
    }
  }
}
