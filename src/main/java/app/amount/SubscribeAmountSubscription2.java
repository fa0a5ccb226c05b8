package app.amount;

import e.b.a.i.d_2;
import e.b.a.i.e_2;
import e.b.a.i.h_2;
import e.b.a.i.i_2;
import e.b.a.i.l;
import e.b.a.i.m;
import e.b.a.i.n;
import e.b.a.i.o;
import e.b.a.i.p;
import e.b.a.i.q;
import e.b.a.i.s.f_2;
import e.b.a.i.s.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL subscription for amount notifications; it is built from three required string variables
 * and yields Data holding one optional SubscribeAmountNotification result.
 */
public final class SubscribeAmountSubscription2 implements q {
  /**
   * The selected fields and their order here must match the FIELDS arrays of Data,
   * OnSubscribeAmountNotification and Response, since the mappers read by those descriptors.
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

  public static final String OPERATION_ID = "3de5e15f7a1a65dfbc342756bb6b57b9a4eb22a3174cb921e293700207d20717";

  /**
   * Same text as OPERATION_DEFINITION, so d() sends the full operation document and not only
   * OPERATION_ID.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final i_2 operationName = new i_2() {
    @Override
    public String a() {
      // Must equal the operation name in OPERATION_DEFINITION.
      return "SubscribeAmountNotification";
    }
  };

  private final Variables variables;

  /**
   * Each argument is declared String! in the operation, so all three are checked for null here
   * before Variables captures them.
   */
  public SubscribeAmountSubscription2(String platform, String appID,
      String userID) {
    g_2.b(platform, "platform == null");
    g_2.b(appID, "appID == null");
    g_2.b(userID, "userID == null");
    variables = new Variables(platform, appID, userID);
  }

  @Override
  public String b() {
    return OPERATION_ID;
  }

  @Override
  public String d() {
    return QUERY_DOCUMENT;
  }

  @Override
  public i_2 a() {
    return operationName;
  }

  /**
   * The cast assumes the response was parsed by Data.Mapper; any other h_2.a type fails with
   * ClassCastException.
   */
  @Override
  public Object e(h_2.a data) {
    Data wrapped = (Data) data;
    // The return value of adaptData is ignored, so an override that returns a different instance
    // does not change what e() returns.
    adaptData(wrapped);
    return wrapped;
  }

  @Override
  public Variables f() {
    return variables;
  }

  @Override
  public m<Data> c() {
    return new Data.Mapper();
  }

  /**
   * Identity hook; e() passes every parsed Data through it.
   */
  public Data adaptData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields stay null until set; build() rejects any unset value before the constructor repeats the
   * same checks.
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

    public SubscribeAmountSubscription2 build() {
      g_2.b(platform, "platform == null");
      g_2.b(appID, "appID == null");
      g_2.b(userID, "userID == null");
      return new SubscribeAmountSubscription2(platform, appID, userID);
    }
  }

  /**
   * Holds the three variable values twice: once as a name-to-value map and once through the
   * writer. The keys in both places must match the $-names in OPERATION_DEFINITION.
   */
  public static final class Variables extends h_2.b_2 {
    private final String platform;

    private final String appID;

    private final String userID;

    /**
     * LinkedHashMap keeps insertion order, so b() lists platform, appID, userID in that order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String platform, String appID, String userID) {
      this.platform = platform;
      this.appID = appID;
      this.userID = userID;
      this.valueMap.put("platform", platform);
      this.valueMap.put("appID", appID);
      this.valueMap.put("userID", userID);
    }

    @Override
    public Map<String, Object> b() {
      // Read-only view over the live map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public d_2 a() {
      return new d_2() {
        @Override
        public void a(e_2 writer) {
          writer.a("platform", platform);
          writer.a("appID", appID);
          writer.a("userID", userID);
        }
      };
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements h_2.a {
    static final l[] FIELDS;

    static {
      // Builds the argument map for the root field. Each entry is a {kind: Variable, variableName:
      // ...} pair that binds the field argument to the operation variable of the same name.
      f_2 arguments = new f_2<>(3);
      f_2 platformArgument = new f_2<>(2);
      platformArgument.b("kind", "Variable");
      platformArgument.b("variableName", "platform");
      arguments.b("platform", platformArgument.a());
      f_2 appIdArgument = new f_2<>(2);
      appIdArgument.b("kind", "Variable");
      appIdArgument.b("variableName", "appID");
      arguments.b("appID", appIdArgument.a());
      f_2 userIdArgument = new f_2<>(2);
      userIdArgument.b("kind", "Variable");
      userIdArgument.b("variableName", "userID");
      arguments.b("userID", userIdArgument.a());
      // The root field is an object field marked optional (true), so the reader may return null
      // and Data then holds null.
      FIELDS = new l[] {
        l.f("SubscribeAmountNotification", "SubscribeAmountNotification", arguments.a(), true,
            Collections.emptyList())
      };
    }

    final OnSubscribeAmountNotification subscribeAmountNotification;

    /**
     * The cache is filled on first call; it is valid only because every field it reads is final.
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
    public n a() {
      return new n() {
        @Override
        public void a(p writer) {
          // A null result is written as null instead of calling marshaller() on it.
          writer.d(FIELDS[0], subscribeAmountNotification != null ? subscribeAmountNotification.marshaller() : null);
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
        // Two Data objects are equal when both results are null or the results are equal.
        return ((this.subscribeAmountNotification == null) ? (that.subscribeAmountNotification == null) : this.subscribeAmountNotification.equals(that.subscribeAmountNotification));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // hashCodeMemoized, not hashCodeCache, marks the cache as filled, because a computed hash
      // can be 0.
      if (!hashCodeMemoized) {
        int h = 1;
        // Start from 1, then multiply by 1000003 and XOR in each field. With a null result this
        // gives 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (subscribeAmountNotification == null) ? 0 : subscribeAmountNotification.hashCode();
        hashCodeCache = h;
        hashCodeMemoized = true;
      }
      return hashCodeCache;
    }

    private transient volatile boolean hashCodeMemoized;

    public static final class Mapper implements m<Data> {
      /**
       * One nested mapper instance is reused for every response this Mapper reads.
       */
      final OnSubscribeAmountNotification.Mapper subscribeAmountNotificationFieldMapper = new OnSubscribeAmountNotification.Mapper();

      @Override
      public Data a(o reader) {
        // The nested object is read through a callback, so the field mapper runs only when the
        // reader has an object for that field.
        final OnSubscribeAmountNotification subscribeAmountNotification = reader.a(FIELDS[0], new o.c_2<OnSubscribeAmountNotification>() {
          @Override
          public OnSubscribeAmountNotification a(o reader) {
            return subscribeAmountNotificationFieldMapper.a(reader);
          }
        });
        return new Data(subscribeAmountNotification);
      }
    }
  }

  public static class OnSubscribeAmountNotification {
    /**
     * The order here is the read order in Mapper and the write order in marshaller(); each index
     * is used by position.
     */
    static final l[] FIELDS = {
      l.g("__typename", "__typename", null, false, Collections.emptyList()),
      l.f("response", "response", null, true, Collections.emptyList()),
      l.g("amount", "amount", null, true, Collections.emptyList())
    };

    final String typename;

    final Response response;

    final String amount;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeCache;

    public OnSubscribeAmountNotification(String typename,
        Response response, String amount) {
      // __typename is declared non-optional in FIELDS, so a missing value fails here with a
      // NullPointerException-style check rather than producing a partial object.
      this.typename = g_2.b(typename, "__typename == null");
      this.response = response;
      this.amount = amount;
    }

    public String getAmount() {
      return this.amount;
    }

    public n marshaller() {
      return new n() {
        @Override
        public void a(p writer) {
          writer.c(FIELDS[0], typename);
          // The response object is optional; null is written instead of a marshaller.
          writer.d(FIELDS[1], response != null ? response.marshaller() : null);
          writer.c(FIELDS[2], amount);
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
        // typename is never null after the constructor, so it is compared without a null guard;
        // response and amount may be null.
        return this.typename.equals(that.typename)
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response))
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // typename can be hashed directly because the constructor rejects null.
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

    public static final class Mapper implements m<OnSubscribeAmountNotification> {
      final Response.Mapper responseFieldMapper = new Response.Mapper();

      @Override
      public OnSubscribeAmountNotification a(o reader) {
        // Reads fields in FIELDS order: __typename, the nested response, then amount.
        final String typename = reader.d(FIELDS[0]);
        final Response response = reader.a(FIELDS[1], new o.c_2<Response>() {
          @Override
          public Response a(o reader) {
            return responseFieldMapper.a(reader);
          }
        });
        final String amount = reader.d(FIELDS[2]);
        return new OnSubscribeAmountNotification(typename, response, amount);
      }
    }
  }

  public static class Response {
    /**
     * status is read as an integer (l.d / reader.b), while errMsg and __typename are strings.
     */
    static final l[] FIELDS = {
      l.g("__typename", "__typename", null, false, Collections.emptyList()),
      l.d("status", "status", null, true, Collections.emptyList()),
      l.g("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final Integer status;

    final String errMsg;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeCache;

    /**
     * Only __typename is required; status and errMsg stay null when the server omits them.
     */
    public Response(String typename, Integer status, String errMsg) {
      this.typename = g_2.b(typename, "__typename == null");
      this.status = status;
      this.errMsg = errMsg;
    }

    public n marshaller() {
      return new n() {
        @Override
        public void a(p writer) {
          writer.c(FIELDS[0], typename);
          writer.a(FIELDS[1], status);
          writer.c(FIELDS[2], errMsg);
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

    public static final class Mapper implements m<Response> {
      @Override
      public Response a(o reader) {
        final String typename = reader.d(FIELDS[0]);
        final Integer status = reader.b(FIELDS[1]);
        final String errMsg = reader.d(FIELDS[2]);
        return new Response(typename, status, errMsg);
      }
    }
  }
}
