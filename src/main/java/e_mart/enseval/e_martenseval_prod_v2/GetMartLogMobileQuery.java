package e_mart.enseval.e_martenseval_prod_v2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query with one optional username variable; a parsed response is a Data holding a nullable
 * GetMartLogMobile.
 */
public final class GetMartLogMobileQuery implements e.b.a.i.j_2 {
  public static final e.b.a.i.i_2 OPERATION_NAME = new e.b.a.i.i_2() {
    @Override
    public String a() {
      return "GetMartLogMobile";
    }
  };

  private final Variables variables;

  /**
   * The Optional wrapper itself must be non-null; an absent value is expressed with an empty
   * wrapper, as the builder's default does.
   */
  public GetMartLogMobileQuery(e.b.a.i.c_2<String> username) {
    e.b.a.i.s.g_2.b(username, "username == null");
    this.variables = new Variables(username);
  }

  @Override
  public String b() {
    // Fixed identifier string returned as is; it must be changed whenever the query text below is
    // edited, or the two no longer match.
    return "b21db1679dc5577bfafa8ba51bcdc802e7dbf01b7b3f2017ba1a8718b71bcb19";
  }

  @Override
  public String d() {
    // Field names and nesting here must match the FIELDS arrays of Data, GetMartLogMobile and
    // Response, because the mappers read responses by those entries.
    return "query GetMartLogMobile($username : String) {\n"
        + "  GetMartLogMobile(username:$username) {\n"
        + "    __typename\n"
        + "    string\n"
        + "    response {\n"
        + "      __typename\n"
        + "      status\n"
        + "      errMsg\n"
        + "    }\n"
        + "  }\n"
        + "}";
  }

  @Override
  public e.b.a.i.i_2 a() {
    return OPERATION_NAME;
  }

  @Override
  public Variables f() {
    return variables;
  }

  @Override
  public e.b.a.i.m<Data> c() {
    return new Data.DataMapper();
  }

  @Override
  public Object e(e.b.a.i.h_2.a data) {
    // The cast holds only because c() produces Data through DataMapper.
    Data result = (Data) data;
    validate(result);
    return result;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns its input unchanged, so e() passes the parsed Data straight through.
   */
  public Data validate(Data data) {
    return data;
  }

  public static final class Builder {
    /**
     * Starts empty, so a built query with no username call sends no username variable at all
     * rather than a null one.
     */
    private e.b.a.i.c_2<String> username = e.b.a.i.c_2.a();

    Builder() {
    }

    public Builder username(String username) {
      // Passing null here still marks the input as set, so it is sent as an explicit null.
      this.username = e.b.a.i.c_2.b(username);
      return this;
    }

    public GetMartLogMobileQuery build() {
      return new GetMartLogMobileQuery(username);
    }
  }

  public static final class Variables extends e.b.a.i.h_2.b_2 {
    /**
     * LinkedHashMap keeps variables in insertion order; transient keeps it out of serialization,
     * leaving only the Optional fields.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final e.b.a.i.c_2<String> username;

    Variables(e.b.a.i.c_2<String> username) {
      this.username = username;
      // Only inputs that were set are sent as variables.
      if (username.b) {
        this.valueMap.put("username", username.a);
      }
    }

    @Override
    public Map<String, Object> b() {
      // Callers get a read-only view; the map is only filled in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public e.b.a.i.d_2 a() {
      return new e.b.a.i.d_2() {
        @Override
        public void a(e.b.a.i.e_2 writer) {
          // Must test the same set flag as the constructor so the written variables agree with
          // b().
          if (username.b) {
            writer.a("username", (String) username.a);
          }
        }
      };
    }
  }

  public static class Data implements e.b.a.i.h_2.a {
    static final e.b.a.i.l[] FIELDS;

    static {
      // The field's arguments refer to the query variables of the same name.
      e.b.a.i.s.f_2 arguments = new e.b.a.i.s.f_2<>(1);
      // Builds the argument map {kind: Variable, variableName: username}, binding the field
      // argument to $username instead of a literal.
      e.b.a.i.s.f_2 usernameArgument = new e.b.a.i.s.f_2<>(2);
      usernameArgument.b("kind", "Variable");
      usernameArgument.b("variableName", "username");
      arguments.b("username", usernameArgument.a());
      FIELDS = new e.b.a.i.l[] {
        e.b.a.i.l.f("GetMartLogMobile", "GetMartLogMobile", arguments.a(), true, Collections.emptyList())
      };
    }

    /**
     * Null when the server returns null for the field, which FIELDS declares as nullable.
     */
    final GetMartLogMobile martLogMobile;

    /**
     * Caches are safe to reuse because every field is final; volatile lets another thread see the
     * cached value, and a race only recomputes the same result.
     */
    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value and cannot mark the cache as
     * empty.
     */
    private transient volatile boolean hashCodeComputed;

    public Data(GetMartLogMobile martLogMobile) {
      this.martLogMobile = martLogMobile;
    }

    @Override
    public e.b.a.i.n a() {
      return new e.b.a.i.n() {
        @Override
        public void a(e.b.a.i.p writer) {
          // A null child is written as null rather than being given a marshaller.
          writer.d(FIELDS[0], martLogMobile != null ? martLogMobile.marshaller() : null);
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

        return ((this.martLogMobile == null) ? (that.martLogMobile == null) : this.martLogMobile.equals(that.martLogMobile));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Multiply and XOR per field with 1000003; with a null field: h = 1 * 1000003 ^ 0 =
        // 1000003.
        h *= 1000003;
        h ^= (martLogMobile == null) ? 0 : martLogMobile.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "GetMartLogMobile=" + martLogMobile
          + "}";
      }
      return cachedToString;
    }

    public static final class DataMapper implements e.b.a.i.m<Data> {
      final GetMartLogMobile.GetMartLogMobileMapper getMartLogMobileMapper = new GetMartLogMobile.GetMartLogMobileMapper();

      @Override
      public Data a(e.b.a.i.o reader) {
        final GetMartLogMobile martLogMobile = reader.a(FIELDS[0], new e.b.a.i.o.c_2<GetMartLogMobile>() {
          @Override
          public GetMartLogMobile a(e.b.a.i.o reader) {
            return getMartLogMobileMapper.a(reader);
          }
        });
        return new Data(martLogMobile);
      }
    }
  }

  public static class GetMartLogMobile {
    /**
     * Entry order is the order the mapper reads and the marshaller writes; __typename is the only
     * non-null entry.
     */
    static final e.b.a.i.l[] FIELDS = new e.b.a.i.l[] {
      e.b.a.i.l.g("__typename", "__typename", null, false, Collections.emptyList()),
      e.b.a.i.l.g("string", "string", null, true, Collections.emptyList()),
      e.b.a.i.l.f("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    final String string;

    final Response response;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public GetMartLogMobile(String typename, String string, Response response) {
      // __typename is required; a response missing it fails here instead of producing a partial
      // object.
      e.b.a.i.s.g_2.b(typename, "__typename == null");
      this.typename = typename;
      this.string = string;
      this.response = response;
    }

    public e.b.a.i.n marshaller() {
      return new e.b.a.i.n() {
        @Override
        public void a(e.b.a.i.p writer) {
          writer.c(FIELDS[0], typename);
          writer.c(FIELDS[1], string);
          writer.d(FIELDS[2], response != null ? response.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMartLogMobile) {
        GetMartLogMobile that = (GetMartLogMobile) o;

        // typename is compared without a null check because the constructor rejects null.
        return this.typename.equals(that.typename)
         && ((this.string == null) ? (that.string == null) : this.string.equals(that.string))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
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
        h ^= (string == null) ? 0 : string.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "GetMartLogMobile{"
          + "__typename=" + typename + ", "
          + "string=" + string + ", "
          + "response=" + response
          + "}";
      }
      return cachedToString;
    }

    public static final class GetMartLogMobileMapper implements e.b.a.i.m<GetMartLogMobile> {
      final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

      @Override
      public GetMartLogMobile a(e.b.a.i.o reader) {
        final String typename = reader.d(FIELDS[0]);
        final String string = reader.d(FIELDS[1]);
        final Response response = reader.a(FIELDS[2], new e.b.a.i.o.c_2<Response>() {
          @Override
          public Response a(e.b.a.i.o reader) {
            return responseMapper.a(reader);
          }
        });
        return new GetMartLogMobile(typename, string, response);
      }
    }
  }

  public static class Response {
    /**
     * Same layout as the query's nested response selection: __typename required, status and errMsg
     * nullable.
     */
    static final e.b.a.i.l[] FIELDS = new e.b.a.i.l[] {
      e.b.a.i.l.g("__typename", "__typename", null, false, Collections.emptyList()),
      e.b.a.i.l.g("status", "status", null, true, Collections.emptyList()),
      e.b.a.i.l.g("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public Response(String typename, String status, String errMsg) {
      e.b.a.i.s.g_2.b(typename, "__typename == null");
      this.typename = typename;
      this.status = status;
      this.errMsg = errMsg;
    }

    public e.b.a.i.n marshaller() {
      return new e.b.a.i.n() {
        @Override
        public void a(e.b.a.i.p writer) {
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
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Response{"
          + "__typename=" + typename + ", "
          + "status=" + status + ", "
          + "errMsg=" + errMsg
          + "}";
      }
      return cachedToString;
    }

    public static final class ResponseMapper implements e.b.a.i.m<Response> {
      @Override
      public Response a(e.b.a.i.o reader) {
        final String typename = reader.d(FIELDS[0]);
        final String status = reader.d(FIELDS[1]);
        final String errMsg = reader.d(FIELDS[2]);
        return new Response(typename, status, errMsg);
      }
    }
  }
}
