package e_mart.enseval.e_martenseval_prod_v2;

import e.b.a.i.c_2;
import e.b.a.i.d_2;
import e.b.a.i.e_2;
import e.b.a.i.h_2;
import e.b.a.i.i_2;
import e.b.a.i.l;
import e.b.a.i.m;
import e.b.a.i.n;
import e.b.a.i.o;
import e.b.a.i.p;
import e.b.a.i.s.f_2;
import e.b.a.i.s.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL Mutation
 */
public final class InsertLogCartJSONMutation implements e.b.a.i.g_2 {
  /**
   * Identifies this mutation in place of the document text and must be kept in step with any edit
   * to QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "c312296f7a711673f9fdd99d12af2763ebb85cae5e32333e97ed1d8ce2a0be5e";

  /**
   * The listLogCartJSON argument is declared as a String, so any structured cart content travels
   * as one pre-serialized string.
   */
  public static final String QUERY_DOCUMENT = "mutation InsertLogCartJSON($username: String, $shipto: String, $orgId: String, $listLogCartJSON: String, $action: String) {\n"
      + "  InsertLogCartJSON(username: $username, shipto: $shipto, orgId: $orgId, listLogCartJSON: $listLogCartJSON, action: $action) {\n"
      + "    __typename\n"
      + "    status\n"
      + "    errMsg\n"
      + "  }\n"
      + "}";

  public static final i_2 OPERATION_NAME = new i_2() {
    @Override public String a() {
      return "InsertLogCartJSON";
    }
  };

  private final Variables variables;

  /**
   * Each wrapper must be non-null; leaving a variable out is done with the absent wrapper, which
   * the Builder supplies by default.
   */
  public InsertLogCartJSONMutation(c_2<String> username, c_2<String> shipto,
      c_2<String> orgId, c_2<String> listLogCartJSON,
      c_2<String> action) {
    g_2.b(username, "username == null");
    g_2.b(shipto, "shipto == null");
    g_2.b(orgId, "orgId == null");
    g_2.b(listLogCartJSON, "listLogCartJSON == null");
    g_2.b(action, "action == null");
    variables = new Variables(username, shipto, orgId, listLogCartJSON, action);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public i_2 a() {
    return OPERATION_NAME;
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
  public m<Data> c() {
    return new Data.DataMapper();
  }

  /**
   * The cast is valid because c() always returns the Data mapper for this mutation.
   */
  @Override
  public Object e(h_2.a data) {
    Data result = (Data) data;
    postprocess(result);
    return result;
  }

  /**
   * An identity hook; e() discards what it returns.
   */
  public Data postprocess(Data data) { return data; }

  @Override
  public Variables f() {
    return variables;
  }

  public static final class Builder {
    /**
     * All five inputs start absent, so only the variables the caller sets are included in the
     * request.
     */
    private c_2<String> usernameInput = c_2.a();

    private c_2<String> shiptoInput = c_2.a();

    private c_2<String> orgIdInput = c_2.a();

    private c_2<String> listLogCartJSONInput = c_2.a();

    private c_2<String> actionInput = c_2.a();

    Builder() {
    }

    /**
     * A null argument is still recorded as set and is sent as an explicit null, which differs from
     * never calling the setter.
     */
    public Builder username(String username) {
      this.usernameInput = c_2.b(username);
      return this;
    }

    public Builder shipto(String shipto) {
      this.shiptoInput = c_2.b(shipto);
      return this;
    }

    public Builder orgId(String orgId) {
      this.orgIdInput = c_2.b(orgId);
      return this;
    }

    public Builder listLogCartJSON(String listLogCartJSON) {
      this.listLogCartJSONInput = c_2.b(listLogCartJSON);
      return this;
    }

    public Builder action(String action) {
      this.actionInput = c_2.b(action);
      return this;
    }

    public InsertLogCartJSONMutation build() {
      return new InsertLogCartJSONMutation(usernameInput, shiptoInput, orgIdInput, listLogCartJSONInput, actionInput);
    }
  }

  public static class InsertLogCartJSONResponse {
    /**
     * The marshaller and mapper read these by index, so their order must not change independently
     * of those methods.
     */
    static final l[] FIELDS = new l[] {
      l.g("__typename", "__typename", null, false, Collections.emptyList()),
      l.g("status", "status", null, true, Collections.emptyList()),
      l.g("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeComputed;

    public InsertLogCartJSONResponse(String typename, String status,
        String errMsg) {
      // Only __typename is non-nullable, which lets equals and hashCode use it without a null
      // check.
      g_2.b(typename, "__typename == null");
      this.typename = typename;
      this.status = status;
      this.errMsg = errMsg;
    }

    public n marshaller() {
      return new n() {
        @Override
        public void a(p writer) {
          writer.c(FIELDS[0], typename);
          writer.c(FIELDS[1], status);
          writer.c(FIELDS[2], errMsg);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InsertLogCartJSONResponse) {
        InsertLogCartJSONResponse that = (InsertLogCartJSONResponse) o;
        return this.typename.equals(that.typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.errMsg == null) ? (that.errMsg == null) : this.errMsg.equals(that.errMsg));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the flag is raised, so another thread that sees the flag reads
      // the stored value and never a default 0.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        hashCodeValue = h;
        hashCodeComputed = true;
      }
      return hashCodeValue;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("InsertLogCartJSON{");
        sb.append("__typename=");
        sb.append(this.typename);
        sb.append(", ");
        sb.append("status=");
        sb.append(this.status);
        sb.append(", ");
        sb.append("errMsg=");
        sb.append(this.errMsg);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class InsertLogCartJSONResponseMapper implements m<InsertLogCartJSONResponse> {
      @Override
      public InsertLogCartJSONResponse a(o reader) {
        final String typename = reader.d(FIELDS[0]);
        final String status = reader.d(FIELDS[1]);
        final String errMsg = reader.d(FIELDS[2]);
        return new InsertLogCartJSONResponse(typename, status, errMsg);
      }
    }
  }

  public static class Data implements h_2.a {
    /**
     * Each argument is a variable reference with the same name, which makes cached results depend
     * on all five variable values.
     */
    static final l[] FIELDS = new l[] {
      // field arguments: each one is bound to the variable of the same name
      l.f("InsertLogCartJSON", "InsertLogCartJSON", new f_2<String, Object>(5)
        .b("username", new f_2<String, Object>(2)
          .b("kind", "Variable")
        .b("variableName", "username").a()
         )
        .b("shipto", new f_2<String, Object>(2)
          .b("kind", "Variable")
        .b("variableName", "shipto").a()
         )
        .b("orgId", new f_2<String, Object>(2)
          .b("kind", "Variable")
        .b("variableName", "orgId").a()
         )
        .b("listLogCartJSON", new f_2<String, Object>(2)
          .b("kind", "Variable")
        .b("variableName", "listLogCartJSON").a()
         )
        .b("action", new f_2<String, Object>(2)
          .b("kind", "Variable")
        .b("variableName", "action").a()
         ).a(), true, Collections.emptyList())
    };

    /**
     * Nullable: a missing or null result gives a Data with this field null.
     */
    final InsertLogCartJSONResponse insertLogCartJSON;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeComputed;

    public Data(InsertLogCartJSONResponse insertLogCartJSON) {
      this.insertLogCartJSON = insertLogCartJSON;
    }

    @Override
    public n a() {
      return new n() {
        @Override
        public void a(p writer) {
          writer.d(FIELDS[0], insertLogCartJSON != null ? insertLogCartJSON.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.insertLogCartJSON == null) ? (that.insertLogCartJSON == null) : this.insertLogCartJSON.equals(that.insertLogCartJSON));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (insertLogCartJSON == null) ? 0 : insertLogCartJSON.hashCode();
        hashCodeValue = h;
        hashCodeComputed = true;
      }
      return hashCodeValue;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("Data{");
        sb.append("InsertLogCartJSON=");
        sb.append(this.insertLogCartJSON);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class DataMapper implements m<Data> {
      final InsertLogCartJSONResponse.InsertLogCartJSONResponseMapper responseMapper = new InsertLogCartJSONResponse.InsertLogCartJSONResponseMapper();

      @Override
      public Data a(o reader) {
        // The nested mapper runs only for a non-null object; otherwise insertLogCartJSON stays
        // null.
        final InsertLogCartJSONResponse insertLogCartJSON = reader.a(FIELDS[0], new o.c_2<InsertLogCartJSONResponse>() {
          @Override
          public InsertLogCartJSONResponse a(o reader) {
            return responseMapper.a(reader);
          }
        });
        return new Data(insertLogCartJSON);
      }
    }
  }

  public static final class Variables extends h_2.b_2 {
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final c_2<String> username;

    private final c_2<String> shipto;

    private final c_2<String> orgId;

    private final c_2<String> listLogCartJSON;

    private final c_2<String> action;

    Variables(c_2<String> username, c_2<String> shipto,
        c_2<String> orgId, c_2<String> listLogCartJSON,
        c_2<String> action) {
      this.username = username;
      this.shipto = shipto;
      this.orgId = orgId;
      this.listLogCartJSON = listLogCartJSON;
      this.action = action;
      // The five checks here and in the writer below must stay the same, so the map from b() and
      // the JSON written list the same variables in the same order.
      if (username.b) {
        this.valueMap.put("username", username.a);
      }
      if (shipto.b) {
        this.valueMap.put("shipto", shipto.a);
      }
      if (orgId.b) {
        this.valueMap.put("orgId", orgId.a);
      }
      if (listLogCartJSON.b) {
        this.valueMap.put("listLogCartJSON", listLogCartJSON.a);
      }
      if (action.b) {
        this.valueMap.put("action", action.a);
      }
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public d_2 a() {
      return new d_2() {
        @Override
        public void a(e_2 writer) {
          if (username.b) {
            writer.a("username", username.a);
          }
          if (shipto.b) {
            writer.a("shipto", shipto.a);
          }
          if (orgId.b) {
            writer.a("orgId", orgId.a);
          }
          if (listLogCartJSON.b) {
            writer.a("listLogCartJSON", listLogCartJSON.a);
          }
          if (action.b) {
            writer.a("action", action.a);
          }
        }
      };
    }
  }
}
