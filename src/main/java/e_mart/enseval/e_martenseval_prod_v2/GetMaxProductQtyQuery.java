package e_mart.enseval.e_martenseval_prod_v2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetMaxProductQtyQuery implements e.b.a.i.j_2 {
  public static final e.b.a.i.i_2 OPERATION_NAME = new e.b.a.i.i_2() {
    @Override
    public String a() {
      return "GetMaxProductQty";
    }
  };

  private final Variables variables;

  /**
   * Each Optional wrapper must be non-null; unset inputs are empty wrappers, as the builder
   * supplies by default.
   */
  public GetMaxProductQtyQuery(e.b.a.i.c_2<String> kodeprod, e.b.a.i.c_2<String> shipto,
      e.b.a.i.c_2<String> qty, e.b.a.i.c_2<String> kodesubdist) {
    e.b.a.i.s.g_2.b(kodeprod, "kodeprod == null");
    e.b.a.i.s.g_2.b(shipto, "shipto == null");
    e.b.a.i.s.g_2.b(qty, "qty == null");
    e.b.a.i.s.g_2.b(kodesubdist, "kodesubdist == null");
    this.variables = new Variables(kodeprod, shipto, qty, kodesubdist);
  }

  @Override
  public String b() {
    // Fixed identifier paired with the query text below; when the text changes, this value has to
    // change with it.
    return "a432fca8dae0008a9129c24f7f7f4d86a9d087b5d5f60b51cf853d7190f30afb";
  }

  @Override
  public String d() {
    // All four variables are declared as String, qty included, so callers pass the quantity as
    // text.
    return "query GetMaxProductQty($kodeprod:String, $shipto:String, $qty:String, $kodesubdist:String) {\n"
        + "  GetMaxProductQty(kodeprod:$kodeprod, shipto:$shipto, qty:$qty, kodesubdist:$kodesubdist) {\n"
        + "    __typename\n"
        + "    statusKuota\n"
        + "    sisaKuota\n"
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
    // Safe only because c() returns a DataMapper, which always builds Data.
    Data result = (Data) data;
    validate(result);
    return result;
  }

  public static Builder builder() {
    return new Builder();
  }

  public Data validate(Data data) {
    return data;
  }

  public static final class Builder {
    /**
     * All four inputs start unset; build() works with none set, and any input left unset is simply
     * left out of the request.
     */
    private e.b.a.i.c_2<String> kodeprod = e.b.a.i.c_2.a();

    private e.b.a.i.c_2<String> shipto = e.b.a.i.c_2.a();

    private e.b.a.i.c_2<String> qty = e.b.a.i.c_2.a();

    private e.b.a.i.c_2<String> kodesubdist = e.b.a.i.c_2.a();

    Builder() {
    }

    public Builder kodeprod(String kodeprod) {
      // A null argument still counts as set and is sent as an explicit null.
      this.kodeprod = e.b.a.i.c_2.b(kodeprod);
      return this;
    }

    public Builder shipto(String shipto) {
      this.shipto = e.b.a.i.c_2.b(shipto);
      return this;
    }

    public Builder qty(String qty) {
      this.qty = e.b.a.i.c_2.b(qty);
      return this;
    }

    public Builder kodesubdist(String kodesubdist) {
      this.kodesubdist = e.b.a.i.c_2.b(kodesubdist);
      return this;
    }

    public GetMaxProductQtyQuery build() {
      return new GetMaxProductQtyQuery(kodeprod, shipto, qty, kodesubdist);
    }
  }

  public static final class Variables extends e.b.a.i.h_2.b_2 {
    /**
     * Insertion order fixes variable order as kodeprod, shipto, qty, kodesubdist; transient keeps
     * the map out of serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final e.b.a.i.c_2<String> kodeprod;

    private final e.b.a.i.c_2<String> shipto;

    private final e.b.a.i.c_2<String> qty;

    private final e.b.a.i.c_2<String> kodesubdist;

    Variables(e.b.a.i.c_2<String> kodeprod, e.b.a.i.c_2<String> shipto, e.b.a.i.c_2<String> qty,
        e.b.a.i.c_2<String> kodesubdist) {
      this.kodeprod = kodeprod;
      this.shipto = shipto;
      this.qty = qty;
      this.kodesubdist = kodesubdist;
      // Only inputs that were set are sent as variables.
      if (kodeprod.b) {
        this.valueMap.put("kodeprod", kodeprod.a);
      }
      if (shipto.b) {
        this.valueMap.put("shipto", shipto.a);
      }
      if (qty.b) {
        this.valueMap.put("qty", qty.a);
      }
      if (kodesubdist.b) {
        this.valueMap.put("kodesubdist", kodesubdist.a);
      }
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public e.b.a.i.d_2 a() {
      return new e.b.a.i.d_2() {
        @Override
        public void a(e.b.a.i.e_2 writer) {
          // These checks must match the constructor's, or the written JSON and b() would list
          // different variables.
          if (kodeprod.b) {
            writer.a("kodeprod", (String) kodeprod.a);
          }
          if (shipto.b) {
            writer.a("shipto", (String) shipto.a);
          }
          if (qty.b) {
            writer.a("qty", (String) qty.a);
          }
          if (kodesubdist.b) {
            writer.a("kodesubdist", (String) kodesubdist.a);
          }
        }
      };
    }
  }

  public static class Data implements e.b.a.i.h_2.a {
    static final e.b.a.i.l[] FIELDS;

    static {
      // The field's arguments refer to the query variables of the same name.
      e.b.a.i.s.f_2 arguments = new e.b.a.i.s.f_2<>(4);
      e.b.a.i.s.f_2 kodeprodArgument = new e.b.a.i.s.f_2<>(2);
      kodeprodArgument.b("kind", "Variable");
      kodeprodArgument.b("variableName", "kodeprod");
      arguments.b("kodeprod", kodeprodArgument.a());
      e.b.a.i.s.f_2 shiptoArgument = new e.b.a.i.s.f_2<>(2);
      shiptoArgument.b("kind", "Variable");
      shiptoArgument.b("variableName", "shipto");
      arguments.b("shipto", shiptoArgument.a());
      e.b.a.i.s.f_2 qtyArgument = new e.b.a.i.s.f_2<>(2);
      qtyArgument.b("kind", "Variable");
      qtyArgument.b("variableName", "qty");
      arguments.b("qty", qtyArgument.a());
      e.b.a.i.s.f_2 kodesubdistArgument = new e.b.a.i.s.f_2<>(2);
      kodesubdistArgument.b("kind", "Variable");
      kodesubdistArgument.b("variableName", "kodesubdist");
      arguments.b("kodesubdist", kodesubdistArgument.a());
      FIELDS = new e.b.a.i.l[] {
        e.b.a.i.l.f("GetMaxProductQty", "GetMaxProductQty", arguments.a(), true, Collections.emptyList())
      };
    }

    /**
     * Nullable: FIELDS[0] marks the field optional, so getMaxProductQty() may return null.
     */
    final GetMaxProductQty maxProductQty;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    /**
     * Separate flag because a computed hash of 0 would otherwise look like an empty cache; the
     * final fields make caching valid.
     */
    private transient volatile boolean hashCodeComputed;

    public Data(GetMaxProductQty maxProductQty) {
      this.maxProductQty = maxProductQty;
    }

    @Override
    public e.b.a.i.n a() {
      return new e.b.a.i.n() {
        @Override
        public void a(e.b.a.i.p writer) {
          writer.d(FIELDS[0], maxProductQty != null ? maxProductQty.marshaller() : null);
        }
      };
    }

    public GetMaxProductQty getMaxProductQty() {
      return this.maxProductQty;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;

        return ((this.maxProductQty == null) ? (that.maxProductQty == null) : this.maxProductQty.equals(that.maxProductQty));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Same hash scheme as the other types: start at 1, then multiply by 1000003 and XOR per
        // field.
        h *= 1000003;
        h ^= (maxProductQty == null) ? 0 : maxProductQty.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "GetMaxProductQty=" + maxProductQty
          + "}";
      }
      return cachedToString;
    }

    public static final class DataMapper implements e.b.a.i.m<Data> {
      final GetMaxProductQty.GetMaxProductQtyMapper getMaxProductQtyMapper = new GetMaxProductQty.GetMaxProductQtyMapper();

      @Override
      public Data a(e.b.a.i.o reader) {
        final GetMaxProductQty maxProductQty = reader.a(FIELDS[0], new e.b.a.i.o.c_2<GetMaxProductQty>() {
          @Override
          public GetMaxProductQty a(e.b.a.i.o reader) {
            return getMaxProductQtyMapper.a(reader);
          }
        });
        return new Data(maxProductQty);
      }
    }
  }

  public static class GetMaxProductQty {
    /**
     * Index order ties the mapper and marshaller together; reordering entries means updating
     * FIELDS[n] in both.
     */
    static final e.b.a.i.l[] FIELDS = new e.b.a.i.l[] {
      e.b.a.i.l.g("__typename", "__typename", null, false, Collections.emptyList()),
      e.b.a.i.l.g("statusKuota", "statusKuota", null, true, Collections.emptyList()),
      e.b.a.i.l.g("sisaKuota", "sisaKuota", null, true, Collections.emptyList()),
      e.b.a.i.l.f("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    final String statusKuota;

    final String sisaKuota;

    final Response response;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public GetMaxProductQty(String typename, String statusKuota, String sisaKuota,
        Response response) {
      // The only required field; statusKuota, sisaKuota and response may each be null.
      e.b.a.i.s.g_2.b(typename, "__typename == null");
      this.typename = typename;
      this.statusKuota = statusKuota;
      this.sisaKuota = sisaKuota;
      this.response = response;
    }

    public e.b.a.i.n marshaller() {
      return new e.b.a.i.n() {
        @Override
        public void a(e.b.a.i.p writer) {
          writer.c(FIELDS[0], typename);
          writer.c(FIELDS[1], statusKuota);
          writer.c(FIELDS[2], sisaKuota);
          writer.d(FIELDS[3], response != null ? response.marshaller() : null);
        }
      };
    }

    /**
     * Returned exactly as the server sent it, as a String or null; callers do any number parsing
     * themselves.
     */
    public String getSisaKuota() {
        return sisaKuota;
    }

    public String getStatusKuota() {
        return statusKuota;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMaxProductQty) {
        GetMaxProductQty that = (GetMaxProductQty) o;

        return this.typename.equals(that.typename)
         && ((this.statusKuota == null) ? (that.statusKuota == null) : this.statusKuota.equals(that.statusKuota))
         && ((this.sisaKuota == null) ? (that.sisaKuota == null) : this.sisaKuota.equals(that.sisaKuota))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // With every nullable field null the result depends only on typename, e.g. ((1000003 ^ t)
        // * 1000003) * 1000003 * 1000003, with int overflow wrapping.
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (statusKuota == null) ? 0 : statusKuota.hashCode();
        h *= 1000003;
        h ^= (sisaKuota == null) ? 0 : sisaKuota.hashCode();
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
        cachedToString = "GetMaxProductQty{"
          + "__typename=" + typename + ", "
          + "statusKuota=" + statusKuota + ", "
          + "sisaKuota=" + sisaKuota + ", "
          + "response=" + response
          + "}";
      }
      return cachedToString;
    }

    public static final class GetMaxProductQtyMapper implements e.b.a.i.m<GetMaxProductQty> {
      final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

      @Override
      public GetMaxProductQty a(e.b.a.i.o reader) {
        final String typename = reader.d(FIELDS[0]);
        final String statusKuota = reader.d(FIELDS[1]);
        final String sisaKuota = reader.d(FIELDS[2]);
        // Nested object read through ResponseMapper; a null response stays null rather than
        // failing.
        final Response response = reader.a(FIELDS[3], new e.b.a.i.o.c_2<Response>() {
          @Override
          public Response a(e.b.a.i.o reader) {
            return responseMapper.a(reader);
          }
        });
        return new GetMaxProductQty(typename, statusKuota, sisaKuota, response);
      }
    }
  }

  public static class Response {
    /**
     * Same shape as the GetMartLogMobile response type, but a separate class scoped to this query.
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
      // Rejects a missing __typename; status and errMsg may be null.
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
