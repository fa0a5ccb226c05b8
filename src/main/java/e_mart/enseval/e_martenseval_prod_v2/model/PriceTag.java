package e_mart.enseval.e_martenseval_prod_v2.model;

public class PriceTag {
}
