/*
 * Holds int resource ids as public static fields of one abstract class. The first 670 fields are
 * hexadecimal literals named resId plus a letter and an optional suffix. The named fields after
 * them copy ids from R string entries, and one copies a plurals entry. Nothing here resolves any
 * text: the class only stores numbers that other code reads by field name. Every initializer is
 * either a constant or an R reference, and none reads another field of the class, so the order of
 * declaration never changes a value.
 */
package app.di4;

/**
 * The class is abstract and declares no constructor and no instance members, so it is never
 * instantiated directly and each field is read as ResourceIds.name. The fields are static but none
 * is final, so none is a compile-time constant. A field therefore cannot serve as a switch case
 * label or an annotation argument, javac does not inline it, and any assignment to it changes what
 * every later reader sees.
 */
public abstract class ResourceIds {

   /**
    * The literal fields are declared in name order, but their values follow a different order.
    * Rank them first by suffix (none, then 0 to 9, then a, then b), then lowercase before
    * uppercase, then by letter. That ranking gives a strictly increasing run from resIdLowerA at
    * 0x7f14001f to resIdTb at 0x7f140771, which proves all 670 literals distinct. A new literal
    * keeps that true only if its value is checked against the run, because no name determines its
    * value.
    */
   public static int resIdA =0x7f140045;
   /**
    * resIdB skips five values past resIdA (0x7f140045 to 0x7f14004b), and resIdC skips two more
    * after it. resIdE through resIdP then climb by exactly one, from 0x7f140050 to 0x7f14005b, so
    * the step between neighbouring letters is not constant.
    */
   public static int resIdB =0x7f14004b;
   public static int resIdC =0x7f14004e;
   public static int resIdD =0x7f14004f;
   public static int resIdE =0x7f140050;
   public static int resIdF =0x7f140051;
   public static int resIdG =0x7f140052;
   public static int resIdH =0x7f140053;
   public static int resIdI =0x7f140054;
   public static int resIdJ =0x7f140055;
   public static int resIdK =0x7f140056;
   public static int resIdL =0x7f140057;
   public static int resIdM =0x7f140058;
   public static int resIdN =0x7f140059;
   public static int resIdO =0x7f14005a;
   public static int resIdP =0x7f14005b;
   /**
    * resIdQ jumps from resIdP's 0x7f14005b to 0x7f14007d, and resIdV and resIdX break the run
    * again (0x7f140081 to 0x7f140087, then 0x7f140088 to 0x7f140093). resIdZ at 0x7f140095 is the
    * largest single-letter value and sits one below resIdLowerA0.
    */
   public static int resIdQ =0x7f14007d;
   public static int resIdR =0x7f14007e;
   public static int resIdS =0x7f14007f;
   public static int resIdT =0x7f140080;
   public static int resIdU =0x7f140081;
   public static int resIdV =0x7f140087;
   public static int resIdW =0x7f140088;
   public static int resIdX =0x7f140093;
   public static int resIdY =0x7f140094;
   public static int resIdZ =0x7f140095;

   /**
    * The lowercase single-letter fields all lie below the uppercase ones: resIdLowerZ is
    * 0x7f140044 and resIdA is 0x7f140045. In value order this block therefore comes first, even
    * though it is declared second.
    */
   public static int resIdLowerA =0x7f14001f;
   public static int resIdLowerB =0x7f140020;
   public static int resIdLowerC =0x7f140021;
   public static int resIdLowerD =0x7f140022;
   public static int resIdLowerE =0x7f140023;
   public static int resIdLowerF =0x7f140024;
   public static int resIdLowerG =0x7f140025;
   public static int resIdLowerH =0x7f140026;
   public static int resIdLowerI =0x7f140027;
   public static int resIdLowerJ =0x7f140028;
   public static int resIdLowerK =0x7f140029;
   /**
    * resIdLowerA to resIdLowerK rise by one from 0x7f14001f to 0x7f140029, so an offset from
    * resIdLowerA would predict 0x7f14002a for resIdLowerL. The stored value is 0x7f14002d, which
    * is why each value must be read from its own field and never computed from a neighbour.
    */
   public static int resIdLowerL =0x7f14002d;
   public static int resIdLowerM =0x7f140030;
   public static int resIdLowerN =0x7f140031;
   public static int resIdLowerO =0x7f140032;
   public static int resIdLowerP =0x7f140033;
   /**
    * After resIdLowerP at 0x7f140033 the run skips to 0x7f14003a for resIdLowerQ, and resIdLowerT
    * at 0x7f14003e skips one value past resIdLowerS. resIdLowerU to resIdLowerZ then close the
    * block one apart, ending at 0x7f140044.
    */
   public static int resIdLowerQ =0x7f14003a;
   public static int resIdLowerR =0x7f14003b;
   public static int resIdLowerS =0x7f14003c;
   public static int resIdLowerT =0x7f14003e;
   public static int resIdLowerU =0x7f14003f;
   public static int resIdLowerV =0x7f140040;
   public static int resIdLowerW =0x7f140041;
   public static int resIdLowerX =0x7f140042;
   public static int resIdLowerY =0x7f140043;
   public static int resIdLowerZ =0x7f140044;

   /**
    * Each resIdA value is exactly one above the resIdLowerZ value with the same suffix, for all
    * twelve suffixes. For example, resIdLowerZ0 is 0x7f1400af and resIdA0 is 0x7f1400b0, and
    * resIdLowerZb is 0x7f140753 and resIdAb is 0x7f140754. In value order the suffixes a and b
    * come after 9, so resIdAa (0x7f14070f) lies between resIdA9 and resIdAb.
    */
   public static int resIdA0 =0x7f1400b0;
   public static int resIdA1 =0x7f140176;
   public static int resIdA2 =0x7f14023d;
   public static int resIdA3 =0x7f140284;
   public static int resIdA4 =0x7f1403ca;
   public static int resIdA5 =0x7f14041a;
   public static int resIdA6 =0x7f140529;
   public static int resIdA7 =0x7f140639;
   public static int resIdA8 =0x7f14067b;
   public static int resIdA9 =0x7f1406bd;
   public static int resIdAa =0x7f14070f;
   public static int resIdAb =0x7f140754;

   /**
    * Each resIdB value sits one above its resIdA counterpart at every suffix except 7. There
    * resIdA7 is 0x7f140639 and resIdB7 is 0x7f14063b, and no field here holds the value 0x7f14063a
    * between them.
    */
   public static int resIdB0 =0x7f1400b1;
   public static int resIdB1 =0x7f140177;
   public static int resIdB2 =0x7f14023e;
   public static int resIdB3 =0x7f140285;
   public static int resIdB4 =0x7f1403cb;
   public static int resIdB5 =0x7f14041b;
   public static int resIdB6 =0x7f14052a;
   public static int resIdB7 =0x7f14063b;
   public static int resIdB8 =0x7f14067c;
   public static int resIdB9 =0x7f1406be;
   public static int resIdBa =0x7f140710;
   public static int resIdBb =0x7f140755;

   /**
    * Each resIdC value follows its resIdB counterpart by one, with two exceptions. At suffix 3,
    * resIdB3 is 0x7f140285 and resIdC3 is 0x7f140288; at suffix a, the step from 0x7f140710 to
    * 0x7f140716 is six.
    */
   public static int resIdC0 =0x7f1400b2;
   public static int resIdC1 =0x7f140178;
   public static int resIdC2 =0x7f14023f;
   public static int resIdC3 =0x7f140288;
   public static int resIdC4 =0x7f1403cc;
   public static int resIdC5 =0x7f14041c;
   public static int resIdC6 =0x7f14052b;
   public static int resIdC7 =0x7f14063c;
   public static int resIdC8 =0x7f14067d;
   public static int resIdC9 =0x7f1406bf;
   public static int resIdCa =0x7f140716;
   public static int resIdCb =0x7f140756;

   /**
    * resIdD5 is the widest step in this group: resIdC5 is 0x7f14041c and resIdD5 is 0x7f14048a,
    * which is 0x6e (110) higher. The other eleven resIdD values stay one to four above their
    * resIdC partners.
    */
   public static int resIdD0 =0x7f1400b3;
   public static int resIdD1 =0x7f140179;
   public static int resIdD2 =0x7f140240;
   public static int resIdD3 =0x7f140289;
   public static int resIdD4 =0x7f1403ce;
   public static int resIdD5 =0x7f14048a;
   public static int resIdD6 =0x7f14052c;
   public static int resIdD7 =0x7f140640;
   public static int resIdD8 =0x7f14067e;
   public static int resIdD9 =0x7f1406c0;
   public static int resIdDa =0x7f140717;
   public static int resIdDb =0x7f140757;

   /**
    * resIdE2 and resIdE5 each sit four above their resIdD partners (0x7f140240 to 0x7f140244, and
    * 0x7f14048a to 0x7f14048e). Every other resIdE value steps by one, which keeps the by-suffix
    * order strictly increasing.
    */
   public static int resIdE0 =0x7f1400b4;
   public static int resIdE1 =0x7f14017a;
   public static int resIdE2 =0x7f140244;
   public static int resIdE3 =0x7f14028a;
   public static int resIdE4 =0x7f1403cf;
   public static int resIdE5 =0x7f14048e;
   public static int resIdE6 =0x7f14052d;
   public static int resIdE7 =0x7f140641;
   public static int resIdE8 =0x7f14067f;
   public static int resIdE9 =0x7f1406c1;
   public static int resIdEa =0x7f140718;
   public static int resIdEb =0x7f140758;

   /**
    * resIdFb is 0x7f140763, eleven above resIdEb at 0x7f140758. resIdF0 through resIdFa each
    * exceed their resIdE partner by exactly one.
    */
   public static int resIdF0 =0x7f1400b5;
   public static int resIdF1 =0x7f14017b;
   public static int resIdF2 =0x7f140245;
   public static int resIdF3 =0x7f14028b;
   public static int resIdF4 =0x7f1403d0;
   public static int resIdF5 =0x7f14048f;
   public static int resIdF6 =0x7f14052e;
   public static int resIdF7 =0x7f140642;
   public static int resIdF8 =0x7f140680;
   public static int resIdF9 =0x7f1406c2;
   public static int resIdFa =0x7f140719;
   public static int resIdFb =0x7f140763;

   /**
    * resIdG3 and resIdG4 break the one-step pattern. resIdF3 at 0x7f14028b to resIdG3 at
    * 0x7f140291 is a step of six, and resIdF4 at 0x7f1403d0 to resIdG4 at 0x7f1403eb is 0x1b (27).
    * The other ten resIdG values add one.
    */
   public static int resIdG0 =0x7f1400b6;
   public static int resIdG1 =0x7f14017c;
   public static int resIdG2 =0x7f140246;
   public static int resIdG3 =0x7f140291;
   public static int resIdG4 =0x7f1403eb;
   public static int resIdG5 =0x7f140490;
   public static int resIdG6 =0x7f14052f;
   public static int resIdG7 =0x7f140643;
   public static int resIdG8 =0x7f140681;
   public static int resIdG9 =0x7f1406c3;
   public static int resIdGa =0x7f14071a;
   public static int resIdGb =0x7f140764;

   /**
    * Only resIdH3 breaks the one-step pattern here: it is 0x7f140293, two above resIdG3. Every
    * other resIdH value is its resIdG partner plus one.
    */
   public static int resIdH0 =0x7f1400b7;
   public static int resIdH1 =0x7f14017d;
   public static int resIdH2 =0x7f140247;
   public static int resIdH3 =0x7f140293;
   public static int resIdH4 =0x7f1403ec;
   public static int resIdH5 =0x7f140491;
   public static int resIdH6 =0x7f140530;
   public static int resIdH7 =0x7f140644;
   public static int resIdH8 =0x7f140682;
   public static int resIdH9 =0x7f1406c4;
   public static int resIdHa =0x7f14071b;
   public static int resIdHb =0x7f140765;

   /**
    * resIdI5 jumps from resIdH5's 0x7f140491 to 0x7f1404d5, which is 0x44 (68) higher. resIdI4,
    * resIdI8 and resIdIa each sit two above their resIdH partners, so no fixed stride links the
    * letters H and I.
    */
   public static int resIdI0 =0x7f1400b8;
   public static int resIdI1 =0x7f14017e;
   public static int resIdI2 =0x7f140248;
   public static int resIdI3 =0x7f140294;
   public static int resIdI4 =0x7f1403ee;
   public static int resIdI5 =0x7f1404d5;
   public static int resIdI6 =0x7f140531;
   public static int resIdI7 =0x7f140645;
   public static int resIdI8 =0x7f140684;
   public static int resIdI9 =0x7f1406c5;
   public static int resIdIa =0x7f14071d;
   public static int resIdIb =0x7f140766;

   /**
    * resIdJ1 is 0x7f14018b, thirteen above resIdI1 at 0x7f14017e. The remaining eleven resIdJ
    * values exceed their resIdI partners by exactly one.
    */
   public static int resIdJ0 =0x7f1400b9;
   public static int resIdJ1 =0x7f14018b;
   public static int resIdJ2 =0x7f140249;
   public static int resIdJ3 =0x7f140295;
   public static int resIdJ4 =0x7f1403ef;
   public static int resIdJ5 =0x7f1404d6;
   public static int resIdJ6 =0x7f140532;
   public static int resIdJ7 =0x7f140646;
   public static int resIdJ8 =0x7f140685;
   public static int resIdJ9 =0x7f1406c6;
   public static int resIdJa =0x7f14071e;
   public static int resIdJb =0x7f140767;

   /**
    * resIdK1 steps ten past resIdJ1 (0x7f14018b to 0x7f140195), and resIdK8 steps two past resIdJ8
    * (0x7f140685 to 0x7f140687). No field holds 0x7f140686; the other resIdK values add one.
    */
   public static int resIdK0 =0x7f1400ba;
   public static int resIdK1 =0x7f140195;
   public static int resIdK2 =0x7f14024a;
   public static int resIdK3 =0x7f140296;
   public static int resIdK4 =0x7f1403f0;
   public static int resIdK5 =0x7f1404d7;
   public static int resIdK6 =0x7f140533;
   public static int resIdK7 =0x7f140647;
   public static int resIdK8 =0x7f140687;
   public static int resIdK9 =0x7f1406c7;
   public static int resIdKa =0x7f14071f;
   public static int resIdKb =0x7f140768;

   /**
    * resIdL7 at 0x7f14064a is three above resIdK7 at 0x7f140647. Every other resIdL value is its
    * resIdK partner plus one.
    */
   public static int resIdL0 =0x7f1400bb;
   public static int resIdL1 =0x7f140196;
   public static int resIdL2 =0x7f14024b;
   public static int resIdL3 =0x7f140297;
   public static int resIdL4 =0x7f1403f1;
   public static int resIdL5 =0x7f1404d8;
   public static int resIdL6 =0x7f140534;
   public static int resIdL7 =0x7f14064a;
   public static int resIdL8 =0x7f140688;
   public static int resIdL9 =0x7f1406c8;
   public static int resIdLa =0x7f140720;
   public static int resIdLb =0x7f140769;

   /**
    * Every resIdM value is exactly its resIdL partner plus one, from resIdM0 at 0x7f1400bc to
    * resIdMb at 0x7f14076a. The groups on either side break this pattern, so a fixed offset holds
    * only for this pair of letters.
    */
   public static int resIdM0 =0x7f1400bc;
   public static int resIdM1 =0x7f140197;
   public static int resIdM2 =0x7f14024c;
   public static int resIdM3 =0x7f140298;
   public static int resIdM4 =0x7f1403f2;
   public static int resIdM5 =0x7f1404d9;
   public static int resIdM6 =0x7f140535;
   public static int resIdM7 =0x7f14064b;
   public static int resIdM8 =0x7f140689;
   public static int resIdM9 =0x7f1406c9;
   public static int resIdMa =0x7f140721;
   public static int resIdMb =0x7f14076a;

   /**
    * resIdN5 is six above resIdM5 (0x7f1404d9 to 0x7f1404df), and resIdN9 is eleven above resIdM9
    * (0x7f1406c9 to 0x7f1406d4). The other ten resIdN values each add one.
    */
   public static int resIdN0 =0x7f1400bd;
   public static int resIdN1 =0x7f140198;
   public static int resIdN2 =0x7f14024d;
   public static int resIdN3 =0x7f140299;
   public static int resIdN4 =0x7f1403f3;
   public static int resIdN5 =0x7f1404df;
   public static int resIdN6 =0x7f140536;
   public static int resIdN7 =0x7f14064c;
   public static int resIdN8 =0x7f14068a;
   public static int resIdN9 =0x7f1406d4;
   public static int resIdNa =0x7f140722;
   public static int resIdNb =0x7f14076b;

   /**
    * resIdO1 jumps 0x1d (29) past resIdN1, from 0x7f140198 to 0x7f1401b5, while resIdO2 and
    * resIdO6 step by three and four. After resIdO1, the suffix-1 values climb by one through
    * resIdZ1 at 0x7f1401c0.
    */
   public static int resIdO0 =0x7f1400be;
   public static int resIdO1 =0x7f1401b5;
   public static int resIdO2 =0x7f140250;
   public static int resIdO3 =0x7f14029a;
   public static int resIdO4 =0x7f1403f4;
   public static int resIdO5 =0x7f1404e0;
   public static int resIdO6 =0x7f14053a;
   public static int resIdO7 =0x7f14064d;
   public static int resIdO8 =0x7f14068b;
   public static int resIdO9 =0x7f1406d5;
   public static int resIdOa =0x7f140723;
   public static int resIdOb =0x7f14076c;

   /**
    * resIdP3 at 0x7f1402c2 is 0x28 (40) above resIdO3 at 0x7f14029a, and resIdP2 is four above
    * resIdO2. These are the only resIdP values that are not one above their resIdO partners.
    */
   public static int resIdP0 =0x7f1400bf;
   public static int resIdP1 =0x7f1401b6;
   public static int resIdP2 =0x7f140254;
   public static int resIdP3 =0x7f1402c2;
   public static int resIdP4 =0x7f1403f5;
   public static int resIdP5 =0x7f1404e1;
   public static int resIdP6 =0x7f14053b;
   public static int resIdP7 =0x7f14064e;
   public static int resIdP8 =0x7f14068c;
   public static int resIdP9 =0x7f1406d6;
   public static int resIdPa =0x7f140724;
   public static int resIdPb =0x7f14076d;

   /**
    * resIdQ2 is nine above resIdP2 (0x7f140254 to 0x7f14025d), and resIdQ3 is two above resIdP3.
    * From resIdQ2 the suffix-2 values rise by one to resIdZ2 at 0x7f140266.
    */
   public static int resIdQ0 =0x7f1400c0;
   public static int resIdQ1 =0x7f1401b7;
   public static int resIdQ2 =0x7f14025d;
   public static int resIdQ3 =0x7f1402c4;
   public static int resIdQ4 =0x7f1403f6;
   public static int resIdQ5 =0x7f1404e2;
   public static int resIdQ6 =0x7f14053c;
   public static int resIdQ7 =0x7f14064f;
   public static int resIdQ8 =0x7f14068d;
   public static int resIdQ9 =0x7f1406d7;
   public static int resIdQa =0x7f140725;
   public static int resIdQb =0x7f14076e;

   /**
    * Each resIdR value is exactly its resIdQ partner plus one, ending with resIdRb at 0x7f14076f,
    * one below resIdSb.
    */
   public static int resIdR0 =0x7f1400c1;
   public static int resIdR1 =0x7f1401b8;
   public static int resIdR2 =0x7f14025e;
   public static int resIdR3 =0x7f1402c5;
   public static int resIdR4 =0x7f1403f7;
   public static int resIdR5 =0x7f1404e3;
   public static int resIdR6 =0x7f14053d;
   public static int resIdR7 =0x7f140650;
   public static int resIdR8 =0x7f14068e;
   public static int resIdR9 =0x7f1406d8;
   public static int resIdRa =0x7f140726;
   public static int resIdRb =0x7f14076f;

   /**
    * resIdS3 jumps from resIdR3's 0x7f1402c5 to 0x7f1402dc, which is 0x17 (23) higher. The
    * suffix-3 values keep widening after it, reaching 0x7f140320 at resIdZ3, while the other
    * resIdS values add one.
    */
   public static int resIdS0 =0x7f1400c2;
   public static int resIdS1 =0x7f1401b9;
   public static int resIdS2 =0x7f14025f;
   public static int resIdS3 =0x7f1402dc;
   public static int resIdS4 =0x7f1403f8;
   public static int resIdS5 =0x7f1404e4;
   public static int resIdS6 =0x7f14053e;
   public static int resIdS7 =0x7f140651;
   public static int resIdS8 =0x7f14068f;
   public static int resIdS9 =0x7f1406d9;
   public static int resIdSa =0x7f140727;
   public static int resIdSb =0x7f140770;

   /**
    * resIdTb, at 0x7f140771, is the largest literal in the class, because the groups U through Z
    * stop at suffix a. resIdT3 is twelve above resIdS3 and resIdT5 is two above resIdS5.
    */
   public static int resIdT0 =0x7f1400c3;
   public static int resIdT1 =0x7f1401ba;
   public static int resIdT2 =0x7f140260;
   public static int resIdT3 =0x7f1402e8;
   public static int resIdT4 =0x7f1403f9;
   public static int resIdT5 =0x7f1404e6;
   public static int resIdT6 =0x7f14053f;
   public static int resIdT7 =0x7f140652;
   public static int resIdT8 =0x7f140690;
   public static int resIdT9 =0x7f1406da;
   public static int resIdTa =0x7f140728;
   public static int resIdTb =0x7f140771;

   /**
    * From here through resIdZ each group has eleven fields and ends at suffix a, so names such as
    * resIdUb or resIdZb do not exist. resIdU3 is seventeen above resIdT3 (0x7f1402e8 to
    * 0x7f1402f9), and resIdU8 is three above resIdT8.
    */
   public static int resIdU0 =0x7f1400c4;
   public static int resIdU1 =0x7f1401bb;
   public static int resIdU2 =0x7f140261;
   public static int resIdU3 =0x7f1402f9;
   public static int resIdU4 =0x7f1403fa;
   public static int resIdU5 =0x7f1404e8;
   public static int resIdU6 =0x7f140540;
   public static int resIdU7 =0x7f140653;
   public static int resIdU8 =0x7f140693;
   public static int resIdU9 =0x7f1406db;
   public static int resIdUa =0x7f140729;

   /**
    * resIdV3 is eight above resIdU3 (0x7f1402f9 to 0x7f140301), and resIdV9 is fourteen above
    * resIdU9 (0x7f1406db to 0x7f1406e9). The other nine resIdV values add one.
    */
   public static int resIdV0 =0x7f1400c5;
   public static int resIdV1 =0x7f1401bc;
   public static int resIdV2 =0x7f140262;
   public static int resIdV3 =0x7f140301;
   public static int resIdV4 =0x7f1403fb;
   public static int resIdV5 =0x7f1404e9;
   public static int resIdV6 =0x7f140541;
   public static int resIdV7 =0x7f140654;
   public static int resIdV8 =0x7f140694;
   public static int resIdV9 =0x7f1406e9;
   public static int resIdVa =0x7f14072a;

   /**
    * resIdW9 at 0x7f1406eb is two above resIdV9, and it is the only resIdW value not one above its
    * resIdV partner. resIdW0 at 0x7f1400c6 ends the contiguous run of suffix-0 values that starts
    * at resIdLowerA0.
    */
   public static int resIdW0 =0x7f1400c6;
   public static int resIdW1 =0x7f1401bd;
   public static int resIdW2 =0x7f140263;
   public static int resIdW3 =0x7f140302;
   public static int resIdW4 =0x7f1403fc;
   public static int resIdW5 =0x7f1404ea;
   public static int resIdW6 =0x7f140542;
   public static int resIdW7 =0x7f140655;
   public static int resIdW8 =0x7f140695;
   public static int resIdW9 =0x7f1406eb;
   public static int resIdWa =0x7f14072b;

   /**
    * resIdX0 jumps from resIdW0's 0x7f1400c6 to 0x7f140121, which is 0x5b (91) higher and the only
    * break in the suffix-0 run. resIdX1 through resIdXa each add one to their resIdW partner.
    */
   public static int resIdX0 =0x7f140121;
   public static int resIdX1 =0x7f1401be;
   public static int resIdX2 =0x7f140264;
   public static int resIdX3 =0x7f140303;
   public static int resIdX4 =0x7f1403fd;
   public static int resIdX5 =0x7f1404eb;
   public static int resIdX6 =0x7f140543;
   public static int resIdX7 =0x7f140656;
   public static int resIdX8 =0x7f140696;
   public static int resIdX9 =0x7f1406ec;
   public static int resIdXa =0x7f14072c;

   /**
    * resIdY3 is eighteen above resIdX3 (0x7f140303 to 0x7f140315), resIdY5 is three above resIdX5,
    * and resIdY9 is seven above resIdX9. The other eight resIdY values add one.
    */
   public static int resIdY0 =0x7f140122;
   public static int resIdY1 =0x7f1401bf;
   public static int resIdY2 =0x7f140265;
   public static int resIdY3 =0x7f140315;
   public static int resIdY4 =0x7f1403fe;
   public static int resIdY5 =0x7f1404ee;
   public static int resIdY6 =0x7f140544;
   public static int resIdY7 =0x7f140657;
   public static int resIdY8 =0x7f140697;
   public static int resIdY9 =0x7f1406f3;
   public static int resIdYa =0x7f14072d;

   /**
    * For suffixes 1, 2, 4, 5, 6, 8, 9 and a, the resIdZ value is one below the resIdLowerA value
    * of the next suffix; for example, resIdZ1 is 0x7f1401c0 and resIdLowerA2 is 0x7f1401c1. Gaps
    * remain only after resIdZ0, resIdZ3 and resIdZ7.
    */
   public static int resIdZ0 =0x7f140123;
   public static int resIdZ1 =0x7f1401c0;
   public static int resIdZ2 =0x7f140266;
   public static int resIdZ3 =0x7f140320;
   public static int resIdZ4 =0x7f1403ff;
   public static int resIdZ5 =0x7f1404ef;
   public static int resIdZ6 =0x7f140545;
   public static int resIdZ7 =0x7f140658;
   public static int resIdZ8 =0x7f140699;
   public static int resIdZ9 =0x7f1406f4;
   public static int resIdZa =0x7f14072e;

   /**
    * resIdLowerA0 at 0x7f140096 is one above resIdZ, the largest single-letter value. Within each
    * suffix the lowercase letters come before the uppercase ones in value, although this block is
    * declared after all the uppercase groups.
    */
   public static int resIdLowerA0 =0x7f140096;
   public static int resIdLowerA1 =0x7f140139;
   public static int resIdLowerA2 =0x7f1401c1;
   public static int resIdLowerA3 =0x7f140267;
   public static int resIdLowerA4 =0x7f140323;
   public static int resIdLowerA5 =0x7f140400;
   public static int resIdLowerA6 =0x7f1404f0;
   public static int resIdLowerA7 =0x7f140546;
   public static int resIdLowerA8 =0x7f14065c;
   public static int resIdLowerA9 =0x7f14069a;
   public static int resIdLowerAa =0x7f1406f5;
   public static int resIdLowerAb =0x7f14072f;

   /**
    * resIdLowerB4 is ten above resIdLowerA4 (0x7f140323 to 0x7f14032d). The other eleven
    * resIdLowerB values add one to their resIdLowerA partners.
    */
   public static int resIdLowerB0 =0x7f140097;
   public static int resIdLowerB1 =0x7f14013a;
   public static int resIdLowerB2 =0x7f1401c2;
   public static int resIdLowerB3 =0x7f140268;
   public static int resIdLowerB4 =0x7f14032d;
   public static int resIdLowerB5 =0x7f140401;
   public static int resIdLowerB6 =0x7f1404f1;
   public static int resIdLowerB7 =0x7f140547;
   public static int resIdLowerB8 =0x7f14065d;
   public static int resIdLowerB9 =0x7f14069b;
   public static int resIdLowerBa =0x7f1406f6;
   public static int resIdLowerBb =0x7f140730;

   /**
    * resIdLowerC4 is 0x1c (28) above resIdLowerB4, and resIdLowerC9 is four above resIdLowerB9
    * (0x7f14069b to 0x7f14069f). The other resIdLowerC values add one.
    */
   public static int resIdLowerC0 =0x7f140098;
   public static int resIdLowerC1 =0x7f14013b;
   public static int resIdLowerC2 =0x7f1401c3;
   public static int resIdLowerC3 =0x7f140269;
   public static int resIdLowerC4 =0x7f140349;
   public static int resIdLowerC5 =0x7f140402;
   public static int resIdLowerC6 =0x7f1404f2;
   public static int resIdLowerC7 =0x7f140548;
   public static int resIdLowerC8 =0x7f14065e;
   public static int resIdLowerC9 =0x7f14069f;
   public static int resIdLowerCa =0x7f1406f7;
   public static int resIdLowerCb =0x7f140731;

   /**
    * resIdLowerD2 is 0x13 (19) above resIdLowerC2 (0x7f1401c3 to 0x7f1401d6), and resIdLowerD4 is
    * 0x1f (31) above resIdLowerC4 (0x7f140349 to 0x7f140368). Across the lowercase suffix-4
    * values, steps range from one to 31.
    */
   public static int resIdLowerD0 =0x7f140099;
   public static int resIdLowerD1 =0x7f14013c;
   public static int resIdLowerD2 =0x7f1401d6;
   public static int resIdLowerD3 =0x7f14026a;
   public static int resIdLowerD4 =0x7f140368;
   public static int resIdLowerD5 =0x7f140403;
   public static int resIdLowerD6 =0x7f1404f3;
   public static int resIdLowerD7 =0x7f140549;
   public static int resIdLowerD8 =0x7f14065f;
   public static int resIdLowerD9 =0x7f1406a0;
   public static int resIdLowerDa =0x7f1406f8;
   public static int resIdLowerDb =0x7f140732;

   /**
    * resIdLowerE6 at 0x7f140511 is 0x1e (30) above resIdLowerD6 at 0x7f1404f3. resIdLowerE4 is
    * only one above resIdLowerD4, and every other resIdLowerE value also adds one.
    */
   public static int resIdLowerE0 =0x7f14009a;
   public static int resIdLowerE1 =0x7f14013d;
   public static int resIdLowerE2 =0x7f1401d7;
   public static int resIdLowerE3 =0x7f14026b;
   public static int resIdLowerE4 =0x7f140369;
   public static int resIdLowerE5 =0x7f140404;
   public static int resIdLowerE6 =0x7f140511;
   public static int resIdLowerE7 =0x7f14054a;
   public static int resIdLowerE8 =0x7f140660;
   public static int resIdLowerE9 =0x7f1406a1;
   public static int resIdLowerEa =0x7f1406f9;
   public static int resIdLowerEb =0x7f140733;

   /**
    * resIdLowerF4 is 0x16 (22) above resIdLowerE4 (0x7f140369 to 0x7f14037f). The other eleven
    * resIdLowerF values each add one to their resIdLowerE partner.
    */
   public static int resIdLowerF0 =0x7f14009b;
   public static int resIdLowerF1 =0x7f14013e;
   public static int resIdLowerF2 =0x7f1401d8;
   public static int resIdLowerF3 =0x7f14026c;
   public static int resIdLowerF4 =0x7f14037f;
   public static int resIdLowerF5 =0x7f140405;
   public static int resIdLowerF6 =0x7f140512;
   public static int resIdLowerF7 =0x7f14054b;
   public static int resIdLowerF8 =0x7f140661;
   public static int resIdLowerF9 =0x7f1406a2;
   public static int resIdLowerFa =0x7f1406fa;
   public static int resIdLowerFb =0x7f140734;

   /**
    * resIdLowerG2 jumps thirteen from resIdLowerF2 (0x7f1401d8 to 0x7f1401e5). resIdLowerG4 at
    * 0x7f140380 is one above resIdLowerF4, like the remaining values.
    */
   public static int resIdLowerG0 =0x7f14009c;
   public static int resIdLowerG1 =0x7f14013f;
   public static int resIdLowerG2 =0x7f1401e5;
   public static int resIdLowerG3 =0x7f14026d;
   public static int resIdLowerG4 =0x7f140380;
   public static int resIdLowerG5 =0x7f140406;
   public static int resIdLowerG6 =0x7f140513;
   public static int resIdLowerG7 =0x7f14054c;
   public static int resIdLowerG8 =0x7f140662;
   public static int resIdLowerG9 =0x7f1406a3;
   public static int resIdLowerGa =0x7f1406fb;
   public static int resIdLowerGb =0x7f140735;

   /**
    * resIdLowerH4 at 0x7f140385 is five above resIdLowerG4, and it is the only resIdLowerH value
    * not one above its resIdLowerG partner.
    */
   public static int resIdLowerH0 =0x7f14009d;
   public static int resIdLowerH1 =0x7f140140;
   public static int resIdLowerH2 =0x7f1401e6;
   public static int resIdLowerH3 =0x7f14026e;
   public static int resIdLowerH4 =0x7f140385;
   public static int resIdLowerH5 =0x7f140407;
   public static int resIdLowerH6 =0x7f140514;
   public static int resIdLowerH7 =0x7f14054d;
   public static int resIdLowerH8 =0x7f140663;
   public static int resIdLowerH9 =0x7f1406a4;
   public static int resIdLowerHa =0x7f1406fc;
   public static int resIdLowerHb =0x7f140736;

   /**
    * resIdLowerI4 at 0x7f14038c is seven above resIdLowerH4. The other resIdLowerI values each add
    * one; for example, resIdLowerI0 is 0x7f14009e.
    */
   public static int resIdLowerI0 =0x7f14009e;
   public static int resIdLowerI1 =0x7f140141;
   public static int resIdLowerI2 =0x7f1401e7;
   public static int resIdLowerI3 =0x7f14026f;
   public static int resIdLowerI4 =0x7f14038c;
   public static int resIdLowerI5 =0x7f140408;
   public static int resIdLowerI6 =0x7f140515;
   public static int resIdLowerI7 =0x7f14054e;
   public static int resIdLowerI8 =0x7f140664;
   public static int resIdLowerI9 =0x7f1406a5;
   public static int resIdLowerIa =0x7f1406fd;
   public static int resIdLowerIb =0x7f140737;

   /**
    * resIdLowerJ2 is 0x1f (31) above resIdLowerI2 (0x7f1401e7 to 0x7f140206), and resIdLowerJ8 is
    * two above resIdLowerI8, so no field holds 0x7f140665.
    */
   public static int resIdLowerJ0 =0x7f14009f;
   public static int resIdLowerJ1 =0x7f140142;
   public static int resIdLowerJ2 =0x7f140206;
   public static int resIdLowerJ3 =0x7f140270;
   public static int resIdLowerJ4 =0x7f14038d;
   public static int resIdLowerJ5 =0x7f140409;
   public static int resIdLowerJ6 =0x7f140516;
   public static int resIdLowerJ7 =0x7f14054f;
   public static int resIdLowerJ8 =0x7f140666;
   public static int resIdLowerJ9 =0x7f1406a6;
   public static int resIdLowerJa =0x7f1406fe;
   public static int resIdLowerJb =0x7f140738;

   /**
    * resIdLowerK4 is four above resIdLowerJ4 (0x7f14038d to 0x7f140391), and resIdLowerK8 is two
    * above resIdLowerJ8. The rest add one.
    */
   public static int resIdLowerK0 =0x7f1400a0;
   public static int resIdLowerK1 =0x7f140143;
   public static int resIdLowerK2 =0x7f140207;
   public static int resIdLowerK3 =0x7f140271;
   public static int resIdLowerK4 =0x7f140391;
   public static int resIdLowerK5 =0x7f14040a;
   public static int resIdLowerK6 =0x7f140517;
   public static int resIdLowerK7 =0x7f140550;
   public static int resIdLowerK8 =0x7f140668;
   public static int resIdLowerK9 =0x7f1406a7;
   public static int resIdLowerKa =0x7f1406ff;
   public static int resIdLowerKb =0x7f140739;

   /**
    * resIdLowerL2 is 0x25 (37) above resIdLowerK2 (0x7f140207 to 0x7f14022c), and resIdLowerL4 is
    * fourteen above resIdLowerK4 (0x7f140391 to 0x7f14039f). resIdLowerL8 adds two and the other
    * nine add one.
    */
   public static int resIdLowerL0 =0x7f1400a1;
   public static int resIdLowerL1 =0x7f140144;
   public static int resIdLowerL2 =0x7f14022c;
   public static int resIdLowerL3 =0x7f140272;
   public static int resIdLowerL4 =0x7f14039f;
   public static int resIdLowerL5 =0x7f14040b;
   public static int resIdLowerL6 =0x7f140518;
   public static int resIdLowerL7 =0x7f140551;
   public static int resIdLowerL8 =0x7f14066a;
   public static int resIdLowerL9 =0x7f1406a8;
   public static int resIdLowerLa =0x7f140700;
   public static int resIdLowerLb =0x7f14073a;

   /**
    * resIdLowerM2, resIdLowerM4, resIdLowerM6 and resIdLowerM8 step by three, four, two and two
    * from their resIdLowerL partners. Every other resIdLowerM value adds one.
    */
   public static int resIdLowerM0 =0x7f1400a2;
   public static int resIdLowerM1 =0x7f140145;
   public static int resIdLowerM2 =0x7f14022f;
   public static int resIdLowerM3 =0x7f140273;
   public static int resIdLowerM4 =0x7f1403a3;
   public static int resIdLowerM5 =0x7f14040c;
   public static int resIdLowerM6 =0x7f14051a;
   public static int resIdLowerM7 =0x7f140552;
   public static int resIdLowerM8 =0x7f14066c;
   public static int resIdLowerM9 =0x7f1406a9;
   public static int resIdLowerMa =0x7f140701;
   public static int resIdLowerMb =0x7f14073b;

   /**
    * resIdLowerN4 is seven above resIdLowerM4 (0x7f1403a3 to 0x7f1403aa). From there the suffix-4
    * values climb by one through resIdLowerY4 at 0x7f1403b5, and the other resIdLowerN values add
    * one.
    */
   public static int resIdLowerN0 =0x7f1400a3;
   public static int resIdLowerN1 =0x7f140146;
   public static int resIdLowerN2 =0x7f140230;
   public static int resIdLowerN3 =0x7f140274;
   public static int resIdLowerN4 =0x7f1403aa;
   public static int resIdLowerN5 =0x7f14040d;
   public static int resIdLowerN6 =0x7f14051b;
   public static int resIdLowerN7 =0x7f140553;
   public static int resIdLowerN8 =0x7f14066d;
   public static int resIdLowerN9 =0x7f1406aa;
   public static int resIdLowerNa =0x7f140702;
   public static int resIdLowerNb =0x7f14073c;

   /**
    * Every resIdLowerO value is its resIdLowerN partner plus one, from 0x7f1400a4 at suffix 0 to
    * 0x7f14073d at suffix b.
    */
   public static int resIdLowerO0 =0x7f1400a4;
   public static int resIdLowerO1 =0x7f140147;
   public static int resIdLowerO2 =0x7f140231;
   public static int resIdLowerO3 =0x7f140275;
   public static int resIdLowerO4 =0x7f1403ab;
   public static int resIdLowerO5 =0x7f14040e;
   public static int resIdLowerO6 =0x7f14051c;
   public static int resIdLowerO7 =0x7f140554;
   public static int resIdLowerO8 =0x7f14066e;
   public static int resIdLowerO9 =0x7f1406ab;
   public static int resIdLowerOa =0x7f140703;
   public static int resIdLowerOb =0x7f14073d;

   /**
    * resIdLowerP7 at 0x7f14062e is 0xda (218) above resIdLowerO7 at 0x7f140554, the widest step
    * between neighbouring letters anywhere in the literal block. resIdLowerP9 adds five over
    * resIdLowerO9, and the other ten add one.
    */
   public static int resIdLowerP0 =0x7f1400a5;
   public static int resIdLowerP1 =0x7f140148;
   public static int resIdLowerP2 =0x7f140232;
   public static int resIdLowerP3 =0x7f140276;
   public static int resIdLowerP4 =0x7f1403ac;
   public static int resIdLowerP5 =0x7f14040f;
   public static int resIdLowerP6 =0x7f14051d;
   public static int resIdLowerP7 =0x7f14062e;
   public static int resIdLowerP8 =0x7f14066f;
   public static int resIdLowerP9 =0x7f1406b0;
   public static int resIdLowerPa =0x7f140704;
   public static int resIdLowerPb =0x7f14073e;

   /**
    * resIdLowerQ3 is two above resIdLowerP3, and resIdLowerQb is six above resIdLowerPb
    * (0x7f14073e to 0x7f140744). That step ends the contiguous stretch of suffix-b values that
    * began at resIdLowerAb.
    */
   public static int resIdLowerQ0 =0x7f1400a6;
   public static int resIdLowerQ1 =0x7f140149;
   public static int resIdLowerQ2 =0x7f140233;
   public static int resIdLowerQ3 =0x7f140278;
   public static int resIdLowerQ4 =0x7f1403ad;
   public static int resIdLowerQ5 =0x7f140410;
   public static int resIdLowerQ6 =0x7f14051e;
   public static int resIdLowerQ7 =0x7f14062f;
   public static int resIdLowerQ8 =0x7f140670;
   public static int resIdLowerQ9 =0x7f1406b1;
   public static int resIdLowerQa =0x7f140705;
   public static int resIdLowerQb =0x7f140744;

   /**
    * resIdLowerR1 at 0x7f14014b is two above resIdLowerQ1, so no field holds 0x7f14014a. The other
    * resIdLowerR values add one.
    */
   public static int resIdLowerR0 =0x7f1400a7;
   public static int resIdLowerR1 =0x7f14014b;
   public static int resIdLowerR2 =0x7f140234;
   public static int resIdLowerR3 =0x7f140279;
   public static int resIdLowerR4 =0x7f1403ae;
   public static int resIdLowerR5 =0x7f140411;
   public static int resIdLowerR6 =0x7f14051f;
   public static int resIdLowerR7 =0x7f140630;
   public static int resIdLowerR8 =0x7f140671;
   public static int resIdLowerR9 =0x7f1406b2;
   public static int resIdLowerRa =0x7f140706;
   public static int resIdLowerRb =0x7f140745;

   /**
    * Every resIdLowerS value is its resIdLowerR partner plus one, from resIdLowerS0 at 0x7f1400a8
    * to resIdLowerSb at 0x7f140746.
    */
   public static int resIdLowerS0 =0x7f1400a8;
   public static int resIdLowerS1 =0x7f14014c;
   public static int resIdLowerS2 =0x7f140235;
   public static int resIdLowerS3 =0x7f14027a;
   public static int resIdLowerS4 =0x7f1403af;
   public static int resIdLowerS5 =0x7f140412;
   public static int resIdLowerS6 =0x7f140520;
   public static int resIdLowerS7 =0x7f140631;
   public static int resIdLowerS8 =0x7f140672;
   public static int resIdLowerS9 =0x7f1406b3;
   public static int resIdLowerSa =0x7f140707;
   public static int resIdLowerSb =0x7f140746;

   /**
    * resIdLowerT3 at 0x7f14027c is two above resIdLowerS3. Every other resIdLowerT value adds one.
    */
   public static int resIdLowerT0 =0x7f1400a9;
   public static int resIdLowerT1 =0x7f14014d;
   public static int resIdLowerT2 =0x7f140236;
   public static int resIdLowerT3 =0x7f14027c;
   public static int resIdLowerT4 =0x7f1403b0;
   public static int resIdLowerT5 =0x7f140413;
   public static int resIdLowerT6 =0x7f140521;
   public static int resIdLowerT7 =0x7f140632;
   public static int resIdLowerT8 =0x7f140673;
   public static int resIdLowerT9 =0x7f1406b4;
   public static int resIdLowerTa =0x7f140708;
   public static int resIdLowerTb =0x7f140747;

   /**
    * resIdLowerU9 at 0x7f1406b7 is three above resIdLowerT9. The remaining eleven resIdLowerU
    * values add one.
    */
   public static int resIdLowerU0 =0x7f1400aa;
   public static int resIdLowerU1 =0x7f14014e;
   public static int resIdLowerU2 =0x7f140237;
   public static int resIdLowerU3 =0x7f14027d;
   public static int resIdLowerU4 =0x7f1403b1;
   public static int resIdLowerU5 =0x7f140414;
   public static int resIdLowerU6 =0x7f140522;
   public static int resIdLowerU7 =0x7f140633;
   public static int resIdLowerU8 =0x7f140674;
   public static int resIdLowerU9 =0x7f1406b7;
   public static int resIdLowerUa =0x7f140709;
   public static int resIdLowerUb =0x7f140748;

   /**
    * Every resIdLowerV value is its resIdLowerU partner plus one, from 0x7f1400ab at suffix 0 to
    * 0x7f140749 at suffix b.
    */
   public static int resIdLowerV0 =0x7f1400ab;
   public static int resIdLowerV1 =0x7f14014f;
   public static int resIdLowerV2 =0x7f140238;
   public static int resIdLowerV3 =0x7f14027e;
   public static int resIdLowerV4 =0x7f1403b2;
   public static int resIdLowerV5 =0x7f140415;
   public static int resIdLowerV6 =0x7f140523;
   public static int resIdLowerV7 =0x7f140634;
   public static int resIdLowerV8 =0x7f140675;
   public static int resIdLowerV9 =0x7f1406b8;
   public static int resIdLowerVa =0x7f14070a;
   public static int resIdLowerVb =0x7f140749;

   /**
    * resIdLowerW1 is nine above resIdLowerV1 (0x7f14014f to 0x7f140158), and resIdLowerW8 is two
    * above resIdLowerV8. The rest add one.
    */
   public static int resIdLowerW0 =0x7f1400ac;
   public static int resIdLowerW1 =0x7f140158;
   public static int resIdLowerW2 =0x7f140239;
   public static int resIdLowerW3 =0x7f14027f;
   public static int resIdLowerW4 =0x7f1403b3;
   public static int resIdLowerW5 =0x7f140416;
   public static int resIdLowerW6 =0x7f140524;
   public static int resIdLowerW7 =0x7f140635;
   public static int resIdLowerW8 =0x7f140677;
   public static int resIdLowerW9 =0x7f1406b9;
   public static int resIdLowerWa =0x7f14070b;
   public static int resIdLowerWb =0x7f14074a;

   /**
    * resIdLowerX1 at 0x7f14015c is four above resIdLowerW1, and it is the only resIdLowerX value
    * not one above its resIdLowerW partner.
    */
   public static int resIdLowerX0 =0x7f1400ad;
   public static int resIdLowerX1 =0x7f14015c;
   public static int resIdLowerX2 =0x7f14023a;
   public static int resIdLowerX3 =0x7f140280;
   public static int resIdLowerX4 =0x7f1403b4;
   public static int resIdLowerX5 =0x7f140417;
   public static int resIdLowerX6 =0x7f140525;
   public static int resIdLowerX7 =0x7f140636;
   public static int resIdLowerX8 =0x7f140678;
   public static int resIdLowerX9 =0x7f1406ba;
   public static int resIdLowerXa =0x7f14070c;
   public static int resIdLowerXb =0x7f14074b;

   /**
    * resIdLowerY3 is two above resIdLowerX3, and resIdLowerYb is seven above resIdLowerXb
    * (0x7f14074b to 0x7f140752). The other ten resIdLowerY values add one.
    */
   public static int resIdLowerY0 =0x7f1400ae;
   public static int resIdLowerY1 =0x7f14015d;
   public static int resIdLowerY2 =0x7f14023b;
   public static int resIdLowerY3 =0x7f140282;
   public static int resIdLowerY4 =0x7f1403b5;
   public static int resIdLowerY5 =0x7f140418;
   public static int resIdLowerY6 =0x7f140526;
   public static int resIdLowerY7 =0x7f140637;
   public static int resIdLowerY8 =0x7f140679;
   public static int resIdLowerY9 =0x7f1406bb;
   public static int resIdLowerYa =0x7f14070d;
   public static int resIdLowerYb =0x7f140752;

   /**
    * resIdLowerZ1 is 0x18 (24) above resIdLowerY1 (0x7f14015d to 0x7f140175), resIdLowerZ4 is
    * twenty above resIdLowerY4, and resIdLowerZ6 is two above resIdLowerY6. The other nine
    * resIdLowerZ values add one.
    */
   public static int resIdLowerZ0 =0x7f1400af;
   public static int resIdLowerZ1 =0x7f140175;
   public static int resIdLowerZ2 =0x7f14023c;
   public static int resIdLowerZ3 =0x7f140283;
   public static int resIdLowerZ4 =0x7f1403c9;
   public static int resIdLowerZ5 =0x7f140419;
   public static int resIdLowerZ6 =0x7f140528;
   public static int resIdLowerZ7 =0x7f140638;
   public static int resIdLowerZ8 =0x7f14067a;
   public static int resIdLowerZ9 =0x7f1406bc;
   public static int resIdLowerZa =0x7f14070e;
   public static int resIdLowerZb =0x7f140753;

   // Strings of the checkout screens.
   public static int allSeatsAssignedInfo = com.raldevio.android.R.string.all_seats_assigned_info;
   /**
    * From here on, every initializer reads an R entry instead of holding a literal. The compiler
    * therefore rejects the class if a referenced resource name disappears, and the value is copied
    * into the field once, when ResourceIds is initialized.
    */
   public static int chargesBottomLabel = com.raldevio.android.R.string.charges_bottom_label;
   public static int checkoutConnectingGatewayDescription = com.raldevio.android.R.string.checkout_connecting_gateway_description;
   public static int checkoutConnectingGatewayTitle = com.raldevio.android.R.string.checkout_connecting_gateway_title;
   public static int checkoutLoadingDescription = com.raldevio.android.R.string.checkout_loading_description;
   public static int checkoutLoadingTitle = com.raldevio.android.R.string.checkout_loading_title;
   public static int classNameFilterTitle = com.raldevio.android.R.string.class_name_filter_title;
   public static int checkoutPriceLabel = com.raldevio.android.R.string.checkout_price_label;
   public static int checkoutPrimaryButtonLabel = com.raldevio.android.R.string.checkout_primary_button_label;
   public static int checkoutProcessingPaymentDescription = com.raldevio.android.R.string.checkout_processing_payment_description;
   public static int checkoutProcessingPaymentTitle = com.raldevio.android.R.string.checkout_processing_payment_title;
   public static int checkoutSecondaryButtonLabel = com.raldevio.android.R.string.checkout_secondary_button_label;
   public static int confirmationBannerMessage = com.raldevio.android.R.string.confirmation_banner_message;
   public static int defaultLoadingMessage = com.raldevio.android.R.string.default_loading_message;
   public static int elevatedButtonText = com.raldevio.android.R.string.elevated_button_text;
   public static int errorGeneric = com.raldevio.android.R.string.error_generic;
   public static int errorPassengerInfoMissing = com.raldevio.android.R.string.error_passenger_info_missing;
   public static int errorSeatSelectionMissing = com.raldevio.android.R.string.error_seat_selection_missing;
   public static int errorValidation = com.raldevio.android.R.string.error_validation;
   public static int feesLabel = com.raldevio.android.R.string.fees_label;
   public static int filledButtonText = com.raldevio.android.R.string.filled_button_text;
   public static int goCreditsButtonLabel = com.raldevio.android.R.string.go_credits_button_label;
   public static int installmentsPickerLabel = com.raldevio.android.R.string.installments_picker_label;
   public static int labelCheapest = com.raldevio.android.R.string.label_cheapest;
   public static int labelEarliest = com.raldevio.android.R.string.label_earliest;
   public static int labelFastest = com.raldevio.android.R.string.label_fastest;
   public static int labelLatest = com.raldevio.android.R.string.label_latest;
   public static int loadingInfoDescription = com.raldevio.android.R.string.loading_info_description;
   public static int loadingInfoTitle = com.raldevio.android.R.string.loading_info_title;
   public static int termsButtonLabel = com.raldevio.android.R.string.terms_button_label;
   public static int loadingScreenLabel = com.raldevio.android.R.string.loading_screen_label;
   public static int loadingText = com.raldevio.android.R.string.loading_text;
   public static int newTotalCaption = com.raldevio.android.R.string.new_total_caption;
   public static int newTotalLabel = com.raldevio.android.R.string.new_total_label;
   public static int noPaymentButtonLabel = com.raldevio.android.R.string.no_payment_button_label;
   public static int noPaymentDescription = com.raldevio.android.R.string.no_payment_description;
   public static int noPaymentTitle = com.raldevio.android.R.string.no_payment_title;
   public static int notificationBannerMessage = com.raldevio.android.R.string.notification_banner_message;
   public static int notificationBannerTitle = com.raldevio.android.R.string.notification_banner_title;
   public static int paymentButtonLabel = com.raldevio.android.R.string.payment_button_label;
   public static int priceChangeElevatedButtonLabel = com.raldevio.android.R.string.price_change_elevated_button_label;
   public static int priceChangeFilledButtonLabel = com.raldevio.android.R.string.price_change_filled_button_label;
   public static int priceChangeMessage = com.raldevio.android.R.string.price_change_message;
   public static int priceChangeTitle = com.raldevio.android.R.string.price_change_title;
   public static int seatSelectionButtonText = com.raldevio.android.R.string.seat_selection_button_text;
   public static int seatSelectionInfoText = com.raldevio.android.R.string.seat_selection_info_text;
   public static int seatSelectionText = com.raldevio.android.R.string.seat_selection_text;
   public static int spreedlyTimeoutButton = com.raldevio.android.R.string.spreedly_timeout_button;
   public static int spreedlyTimeoutMessage = com.raldevio.android.R.string.spreedly_timeout_message;
   public static int spreedlyTimeoutTitle = com.raldevio.android.R.string.spreedly_timeout_title;
   public static int subtotalLabel = com.raldevio.android.R.string.subtotal_label;
   public static int taxesLabel = com.raldevio.android.R.string.taxes_label;
   public static int titleCleanliness = com.raldevio.android.R.string.title_cleanliness;
   public static int titleStaff = com.raldevio.android.R.string.title_staff;
   public static int titleTimeliness = com.raldevio.android.R.string.title_timeliness;
   public static int titleWifi = com.raldevio.android.R.string.title_wifi;
   public static int travelAddonsLabel = com.raldevio.android.R.string.travel_addons_label;
   public static int tripsBannerMessage = com.raldevio.android.R.string.trips_banner_message;

   // Named ids the trips and confirmation screens use.
   public static int adultLabel = com.raldevio.android.R.string.adult_label;
   public static int boardingRequirementsTitle = com.raldevio.android.R.string.boarding_requirements_title;
   public static int bookingInfoButtonText = com.raldevio.android.R.string.booking_info_button_text;
   public static int bookingInfoWithReference = com.raldevio.android.R.string.booking_info_with_reference;
   public static int bookingInfoWithoutReference = com.raldevio.android.R.string.booking_info_without_reference;
   public static int cancellationRequestedButtonText = com.raldevio.android.R.string.cancellation_requested_button_text;
   public static int cancellationTitle = com.raldevio.android.R.string.cancellation_title;
   public static int cancellationTitleCfar = com.raldevio.android.R.string.cancellation_title_cfar;
   public static int cancellationWarning = com.raldevio.android.R.string.cancellation_warning;
   public static int cancelledWithVoucherDescription = com.raldevio.android.R.string.cancelled_with_voucher_description;
   public static int cancelledWithVoucherTitle = com.raldevio.android.R.string.cancelled_with_voucher_title;
   public static int cfarBannerDescription = com.raldevio.android.R.string.cfar_banner_description;
   public static int cfarBannerTitle = com.raldevio.android.R.string.cfar_banner_title;
   public static int cfarWarningMessage = com.raldevio.android.R.string.cfar_warning_message;
   public static int claimTicketOperatorRequirement = com.raldevio.android.R.string.claim_ticket_operator_requirement;
   public static int claimTicketRequirement = com.raldevio.android.R.string.claim_ticket_requirement;
   public static int confirmedBookingInfo = com.raldevio.android.R.string.confirmed_booking_info;
   public static int creditsEligibilityMessage = com.raldevio.android.R.string.credits_eligibility_message;
   public static int defaultOperatorName = com.raldevio.android.R.string.default_operator_name;
   public static int discountAmountText = com.raldevio.android.R.string.discount_amount_text;
   public static int discountCodeText = com.raldevio.android.R.string.discount_code_text;
   public static int error = com.raldevio.android.R.string.error;
   public static int feedbackButtonText = com.raldevio.android.R.string.feedback_button_text;
   public static int feedbackTitle = com.raldevio.android.R.string.feedback_title;
   public static int firstFilledButtonText = com.raldevio.android.R.string.first_filled_button_text;
   public static int fourthFilledButtonText = com.raldevio.android.R.string.fourth_filled_button_text;
   public static int generatingTicketsButton = com.raldevio.android.R.string.generating_tickets_button;
   public static int generatingTicketsInfo = com.raldevio.android.R.string.generating_tickets_info;
   public static int leadingIconButtonText = com.raldevio.android.R.string.leading_icon_button_text;
   /**
    * Field names here mix camelCase and snake_case, and a camelCase field does not share the
    * spelling of its R entry. Callers must use each field name exactly as declared.
    */
   public static int message_issued_url_cancel_message = com.raldevio.android.R.string.message_issued_url_cancel_message;
   public static int message_issued_url_cancel_title = com.raldevio.android.R.string.message_issued_url_cancel_title;
   public static int multiplePassengersInformation = com.raldevio.android.R.string.multiple_passengers_information;
   public static int multipleTripsNoticeTitle = com.raldevio.android.R.string.multiple_trips_notice_title;
   public static int noRefundWarning = com.raldevio.android.R.string.no_refund_warning;
   public static int onHoldBookingInfo = com.raldevio.android.R.string.on_hold_booking_info;
   public static int onHoldNoticeDescription = com.raldevio.android.R.string.on_hold_notice_description;
   public static int otherLeadingIconButtonText = com.raldevio.android.R.string.other_leading_icon_button_text;
   public static int partiallyConfirmedBookingInfo = com.raldevio.android.R.string.partially_confirmed_booking_info;
   public static int partiallyConfirmedNoticeTitle = com.raldevio.android.R.string.partially_confirmed_notice_title;
   public static int passengerLabel = com.raldevio.android.R.string.passenger_label;
   public static int pickerConfirm = com.raldevio.android.R.string.picker_confirm;
   public static int pickerDismiss = com.raldevio.android.R.string.picker_dismiss;
   public static int pickerTitle = com.raldevio.android.R.string.picker_title;
   public static int purchaseButtonText = com.raldevio.android.R.string.purchase_button_text;
   public static int purchase_cancel_error_message = com.raldevio.android.R.string.purchase_cancel_error_message;
   public static int purchase_cancel_error_title = com.raldevio.android.R.string.purchase_cancel_error_title;
   public static int purchase_cancel_payment_message = com.raldevio.android.R.string.purchase_cancel_payment_message;
   public static int purchase_cancel_payment_title = com.raldevio.android.R.string.purchase_cancel_payment_title;
   public static int purchase_cancel_raldevio_credit_message = com.raldevio.android.R.string.purchase_cancel_raldevio_credit_message;
   public static int purchase_cancel_raldevio_credit_title = com.raldevio.android.R.string.purchase_cancel_raldevio_credit_title;
   public static int purchase_tickets_delayed_emailed_message_plural = com.raldevio.android.R.string.purchase_tickets_delayed_emailed_message_plural;
   public static int purchase_tickets_delayed_emailed_message_singular = com.raldevio.android.R.string.purchase_tickets_delayed_emailed_message_singular;
   public static int referenceNumberCopied = com.raldevio.android.R.string.reference_number_copied;
   public static int referralCodeLabel = com.raldevio.android.R.string.referral_code_label;
   public static int referralDiscountText = com.raldevio.android.R.string.referral_discount_text;
   public static int refundCreditsDescription = com.raldevio.android.R.string.refund_credits_description;
   public static int refundDefaultDescription = com.raldevio.android.R.string.refund_default_description;
   public static int refundEligibilityMessage = com.raldevio.android.R.string.refund_eligibility_message;
   public static int refundSubtitle = com.raldevio.android.R.string.refund_subtitle;
   public static int refundTitle = com.raldevio.android.R.string.refund_title;
   public static int refundToCreditsDescription = com.raldevio.android.R.string.refund_to_credits_description;
   public static int refundToOriginalMethodDescription = com.raldevio.android.R.string.refund_to_original_method_description;
   public static int refundVoucherDescription = com.raldevio.android.R.string.refund_voucher_description;
   public static int requirementsButtonText = com.raldevio.android.R.string.requirements_button_text;
   public static int resultsBannerText = com.raldevio.android.R.string.results_banner_text;
   public static int roundTripInformation = com.raldevio.android.R.string.round_trip_information;
   public static int seatAmenityBed = com.raldevio.android.R.string.seat_amenity_bed;
   public static int seatAmenityLegRoom = com.raldevio.android.R.string.seat_amenity_leg_room;
   public static int seatAmenityPower = com.raldevio.android.R.string.seat_amenity_power;
   public static int seatAmenityReclining = com.raldevio.android.R.string.seat_amenity_reclining;
   public static int seatAmenityTable = com.raldevio.android.R.string.seat_amenity_table;
   public static int seatAmenityTv = com.raldevio.android.R.string.seat_amenity_tv;
   public static int secondFilledButtonText = com.raldevio.android.R.string.second_filled_button_text;
   public static int seniorLabel = com.raldevio.android.R.string.senior_label;
   public static int singleTicketOperatorText = com.raldevio.android.R.string.single_ticket_operator_text;
   public static int singleTripNoticeTitle = com.raldevio.android.R.string.single_trip_notice_title;
   public static int summaryFooter = com.raldevio.android.R.string.summary_footer;
   public static int summaryNote = com.raldevio.android.R.string.summary_note;
   public static int thirdFilledButtonText = com.raldevio.android.R.string.third_filled_button_text;
   public static int ticketSheetTitle = com.raldevio.android.R.string.ticket_sheet_title;
   public static int ticketsTitle = com.raldevio.android.R.string.tickets_title;
   public static int trailingIconButtonText = com.raldevio.android.R.string.trailing_icon_button_text;
   public static int viewTripButton = com.raldevio.android.R.string.view_trip_button;
   public static int wheelchairLabel = com.raldevio.android.R.string.wheelchair_label;
   public static int wizard_cancellation_voucher_message = com.raldevio.android.R.string.wizard_cancellation_voucher_message;
   public static int youthLabel = com.raldevio.android.R.string.youth_label;
   // Strings of the account, profile, loyalty and help screens.
   public static int accountDeletionConfirmationConfirm = com.raldevio.android.R.string.account_deletion_confirmation_confirm;
   public static int accountDeletionConfirmationDismiss = com.raldevio.android.R.string.account_deletion_confirmation_dismiss;
   public static int accountDeletionConfirmationMessage = com.raldevio.android.R.string.account_deletion_confirmation_message;
   public static int accountDeletionConfirmationTitle = com.raldevio.android.R.string.account_deletion_confirmation_title;
   public static int accountDetailsTitle = com.raldevio.android.R.string.account_details_title;
   public static int account_profile_delete_error_title = com.raldevio.android.R.string.account_profile_delete_error_title;
   public static int authenticationMessage = com.raldevio.android.R.string.authentication_message;
   public static int birthDateLabel = com.raldevio.android.R.string.birth_date_label;
   public static int cashbackRateLabel = com.raldevio.android.R.string.cashback_rate_label;
   public static int chesterButton = com.raldevio.android.R.string.chester_button;
   public static int chesterDescription = com.raldevio.android.R.string.chester_description;
   public static int chesterTitle = com.raldevio.android.R.string.chester_title;
   public static int countriesUnit = com.raldevio.android.R.string.countries_unit;
   public static int cpfLabel = com.raldevio.android.R.string.cpf_label;
   public static int createAccountButtonText = com.raldevio.android.R.string.create_account_button_text;
   public static int deleteAccountLabel = com.raldevio.android.R.string.delete_account_label;
   public static int emailFieldText = com.raldevio.android.R.string.email_field_text;
   public static int emailLabel = com.raldevio.android.R.string.email_label;
   public static int firstNameLabel = com.raldevio.android.R.string.first_name_label;
   public static int helpCenterButton = com.raldevio.android.R.string.help_center_button;
   public static int helpCenterDescription = com.raldevio.android.R.string.help_center_description;
   public static int helpCenterTitle = com.raldevio.android.R.string.help_center_title;
   public static int helpElevatedButtonText = com.raldevio.android.R.string.help_elevated_button_text;
   public static int helpFilledButtonAltText = com.raldevio.android.R.string.help_filled_button_alt_text;
   public static int helpFilledButtonText = com.raldevio.android.R.string.help_filled_button_text;
   public static int helpTitle = com.raldevio.android.R.string.help_title;
   public static int help_quick_link_cancel = com.raldevio.android.R.string.help_quick_link_cancel;
   public static int help_quick_link_contact_operator = com.raldevio.android.R.string.help_quick_link_contact_operator;
   public static int help_quick_link_exchange = com.raldevio.android.R.string.help_quick_link_exchange;
   public static int helperText = com.raldevio.android.R.string.helper_text;
   public static int highestTierReached = com.raldevio.android.R.string.highest_tier_reached;
   public static int invalidAnswerError = com.raldevio.android.R.string.invalid_answer_error;
   public static int invalidCpfError = com.raldevio.android.R.string.invalid_cpf_error;
   public static int invalidEmailError = com.raldevio.android.R.string.invalid_email_error;
   public static int invalidLoginError = com.raldevio.android.R.string.invalid_login_error;
   public static int invalidPasswordError = com.raldevio.android.R.string.invalid_password_error;
   public static int invalidPhoneNumberError = com.raldevio.android.R.string.invalid_phone_number_error;
   public static int kilometersUnit = com.raldevio.android.R.string.kilometers_unit;
   public static int lastNameLabel = com.raldevio.android.R.string.last_name_label;
   public static int memberSinceLabel = com.raldevio.android.R.string.member_since_label;
   public static int milesUnit = com.raldevio.android.R.string.miles_unit;
   public static int noActivitySubtitle = com.raldevio.android.R.string.no_activity_subtitle;
   public static int passengerRemovedMessage = com.raldevio.android.R.string.passenger_removed_message;
   public static int passengersSavedMessage = com.raldevio.android.R.string.passengers_saved_message;
   public static int passwordHintText = com.raldevio.android.R.string.password_hint_text;
   public static int passwordMismatchError = com.raldevio.android.R.string.password_mismatch_error;
   public static int phoneNumberLabel = com.raldevio.android.R.string.phone_number_label;
   public static int raldevioIdLabel = com.raldevio.android.R.string.raldevio_id_label;
   public static int requiredFieldError = com.raldevio.android.R.string.required_field_error;
   public static int signUpHeaderText = com.raldevio.android.R.string.sign_up_header_text;
   public static int ticketsUnit = com.raldevio.android.R.string.tickets_unit;
   public static int tierStatusTitle = com.raldevio.android.R.string.tier_status_title;
   public static int user_deletion_feedback_ongoing_err_desc = com.raldevio.android.R.string.user_deletion_feedback_ongoing_err_desc;
   public static int user_deletion_feedback_ongoing_err_title = com.raldevio.android.R.string.user_deletion_feedback_ongoing_err_title;
   public static int verificationEmailSentDescription = com.raldevio.android.R.string.verification_email_sent_description;
   public static int verificationEmailSentMessage = com.raldevio.android.R.string.verification_email_sent_message;
   public static int verificationEmailSentTitle = com.raldevio.android.R.string.verification_email_sent_title;
   public static int verify_link_expired = com.raldevio.android.R.string.verify_link_expired;
   public static int whatsAppSupportButton = com.raldevio.android.R.string.whats_app_support_button;
   public static int whatsAppSupportTitle = com.raldevio.android.R.string.whats_app_support_title;

   // Strings the search and results screens name.
   public static int additionalOperators = com.raldevio.android.R.string.additional_operators;
   public static int adultCategoryTitle = com.raldevio.android.R.string.adult_category_title;
   public static int ageRangeLabel = com.raldevio.android.R.string.age_range_label;
   public static int alternativeLocationsMessage = com.raldevio.android.R.string.alternative_locations_message;
   public static int alternativeLocationsTitle = com.raldevio.android.R.string.alternative_locations_title;
   public static int appName = com.raldevio.android.R.string.app_name;
   public static int arrivalDay = com.raldevio.android.R.string.arrival_day;
   public static int brandName = com.raldevio.android.R.string.brand_name;
   public static int busLabel = com.raldevio.android.R.string.bus_label;
   public static int carpoolLabel = com.raldevio.android.R.string.carpool_label;
   public static int carryOnWeightPerItem = com.raldevio.android.R.string.carry_on_weight_per_item;
   public static int carryOnWithoutWeight = com.raldevio.android.R.string.carry_on_without_weight;
   public static int categoryRatingPercent = com.raldevio.android.R.string.category_rating_percent;
   public static int checkedDimensions = com.raldevio.android.R.string.checked_dimensions;
   public static int checkedTotalWeight = com.raldevio.android.R.string.checked_total_weight;
   public static int checkedWeightPerItem = com.raldevio.android.R.string.checked_weight_per_item;
   public static int classAndFareTitle = com.raldevio.android.R.string.class_and_fare_title;
   public static int classFareSelectionButton = com.raldevio.android.R.string.class_fare_selection_button;
   public static int dateIconDescription = com.raldevio.android.R.string.date_icon_description;
   public static int disclaimerLanguageUnavailable = com.raldevio.android.R.string.disclaimer_language_unavailable;
   public static int discountEligibilityProof = com.raldevio.android.R.string.discount_eligibility_proof;
   public static int distanceKm = com.raldevio.android.R.string.distance_km;
   public static int distanceMiles = com.raldevio.android.R.string.distance_miles;
   public static int distanceUnderOneKm = com.raldevio.android.R.string.distance_under_one_km;
   public static int distanceUnderOneMile = com.raldevio.android.R.string.distance_under_one_mile;
   public static int durationDays = com.raldevio.android.R.string.duration_days;
   public static int durationDaysHours = com.raldevio.android.R.string.duration_days_hours;
   public static int durationHours = com.raldevio.android.R.string.duration_hours;
   public static int durationHoursMinutes = com.raldevio.android.R.string.duration_hours_minutes;
   public static int durationMinutes = com.raldevio.android.R.string.duration_minutes;
   public static int exchangeNotAllowed = com.raldevio.android.R.string.exchange_not_allowed;
   public static int exclusiveDealDescription = com.raldevio.android.R.string.exclusive_deal_description;
   public static int exclusiveDealTitle = com.raldevio.android.R.string.exclusive_deal_title;
   public static int extraLuggageAvailable = com.raldevio.android.R.string.extra_luggage_available;
   public static int feedbackLabel = com.raldevio.android.R.string.feedback_label;
   public static int feedbackStatusText = com.raldevio.android.R.string.feedback_status_text;
   public static int ferryLabel = com.raldevio.android.R.string.ferry_label;
   public static int filterByClassTitle = com.raldevio.android.R.string.filter_by_class_title;
   public static int filtersMessageText = com.raldevio.android.R.string.filters_message_text;
   public static int hoursFormat = com.raldevio.android.R.string.hours_format;
   public static int logo_content_description = com.raldevio.android.R.string.logo_content_description;
   public static int low_voice_volume_warning = com.raldevio.android.R.string.low_voice_volume_warning;
   public static int maxPassengersNotice = com.raldevio.android.R.string.max_passengers_notice;
   public static int microphonePermissionConfirm = com.raldevio.android.R.string.microphone_permission_confirm;
   public static int microphonePermissionDismiss = com.raldevio.android.R.string.microphone_permission_dismiss;
   public static int microphonePermissionMessage = com.raldevio.android.R.string.microphone_permission_message;
   public static int microphonePermissionTitle = com.raldevio.android.R.string.microphone_permission_title;
   public static int minimumAgeLabel = com.raldevio.android.R.string.minimum_age_label;
   public static int noExchanges = com.raldevio.android.R.string.no_exchanges;
   public static int noRefunds = com.raldevio.android.R.string.no_refunds;
   public static int outageMessageDefault = com.raldevio.android.R.string.outage_message_default;
   public static int outageMessageOperator = com.raldevio.android.R.string.outage_message_operator;
   public static int outageMessageOperatorUntil = com.raldevio.android.R.string.outage_message_operator_until;
   public static int outageMessagePermanentOperator = com.raldevio.android.R.string.outage_message_permanent_operator;
   public static int outageMessageUntil = com.raldevio.android.R.string.outage_message_until;
   public static int outageTitleDefault = com.raldevio.android.R.string.outage_title_default;
   public static int outageTitlePermanentSingleOperator = com.raldevio.android.R.string.outage_title_permanent_single_operator;
   public static int outageTitleStrike = com.raldevio.android.R.string.outage_title_strike;
   public static int outageTitleTechnical = com.raldevio.android.R.string.outage_title_technical;
   public static int outageTitleWeather = com.raldevio.android.R.string.outage_title_weather;
   public static int passengerCategoryTitle = com.raldevio.android.R.string.passenger_category_title;
   public static int passengersIconDescription = com.raldevio.android.R.string.passengers_icon_description;
   public static int policyConditionsUnknown = com.raldevio.android.R.string.policy_conditions_unknown;
   public static int policyWindowAnyTime = com.raldevio.android.R.string.policy_window_any_time;
   public static int promoDescription = com.raldevio.android.R.string.promo_description;
   public static int promoTitle = com.raldevio.android.R.string.promo_title;
   public static int refundCreditDefault = com.raldevio.android.R.string.refund_credit_default;
   public static int refundCreditVoucher = com.raldevio.android.R.string.refund_credit_voucher;
   public static int refundNotAllowed = com.raldevio.android.R.string.refund_not_allowed;
   public static int requiredIdDateOfBirth = com.raldevio.android.R.string.required_id_date_of_birth;
   public static int requiredIdDefault = com.raldevio.android.R.string.required_id_default;
   public static int requiredIdPassport = com.raldevio.android.R.string.required_id_passport;
   public static int requiredIdStudent = com.raldevio.android.R.string.required_id_student;
   public static int sectionTitleText = com.raldevio.android.R.string.section_title_text;
   public static int selectedOutboundTripMessage = com.raldevio.android.R.string.selected_outbound_trip_message;
   public static int sellingOut = com.raldevio.android.R.string.selling_out;
   public static int seniorCategoryTitle = com.raldevio.android.R.string.senior_category_title;
   public static int showFewerSavedPassengers = com.raldevio.android.R.string.show_fewer_saved_passengers;
   public static int showMoreSavedPassengers = com.raldevio.android.R.string.show_more_saved_passengers;
   public static int shuttleLabel = com.raldevio.android.R.string.shuttle_label;
   public static int suggestionImageDescription = com.raldevio.android.R.string.suggestion_image_description;
   public static int ticketTypeExchangedVoucher = com.raldevio.android.R.string.ticket_type_exchanged_voucher;
   public static int ticketTypePrinted = com.raldevio.android.R.string.ticket_type_printed;
   public static int ticketTypePrintedOrMobile = com.raldevio.android.R.string.ticket_type_printed_or_mobile;
   public static int ticketTypePurchaseNumber = com.raldevio.android.R.string.ticket_type_purchase_number;
   public static int ticketTypeQrOrBarcode = com.raldevio.android.R.string.ticket_type_qr_or_barcode;
   public static int ticketTypeReferenceNumber = com.raldevio.android.R.string.ticket_type_reference_number;
   public static int ticketTypeStateYourName = com.raldevio.android.R.string.ticket_type_state_your_name;
   public static int topBarButtonLabel = com.raldevio.android.R.string.top_bar_button_label;
   public static int trainLabel = com.raldevio.android.R.string.train_label;
   /**
    * transfers is the only field initialized from R.plurals rather than R.string. On Android an id
    * of that kind is resolved with Resources.getQuantityString, which chooses a form from a count.
    */
   public static int transfers = com.raldevio.android.R.plurals.transfers;
   public static int tripImageDescription = com.raldevio.android.R.string.trip_image_description;
   public static int trip_details_stop_day_after = com.raldevio.android.R.string.trip_details_stop_day_after;
   public static int vanLabel = com.raldevio.android.R.string.van_label;
   public static int voiceModeActive = com.raldevio.android.R.string.voice_mode_active;
   public static int voiceModeAnswering = com.raldevio.android.R.string.voice_mode_answering;
   public static int voiceModeCheapest = com.raldevio.android.R.string.voice_mode_cheapest;
   public static int voiceModeEarliest = com.raldevio.android.R.string.voice_mode_earliest;
   public static int voiceModeFastest = com.raldevio.android.R.string.voice_mode_fastest;
   public static int voiceModeInactive = com.raldevio.android.R.string.voice_mode_inactive;
   public static int voiceModeNoResults = com.raldevio.android.R.string.voice_mode_no_results;
   public static int voiceModeTimeRange = com.raldevio.android.R.string.voice_mode_time_range;
   public static int voiceModeViewAllResults = com.raldevio.android.R.string.voice_mode_view_all_results;
   public static int warningText = com.raldevio.android.R.string.warning_text;
   public static int youthCategoryTitle = com.raldevio.android.R.string.youth_category_title;
   public static int youthOnlyError = com.raldevio.android.R.string.youth_only_error;
   /**
    * These fields come after youthOnlyError, out of alphabetical order. The order has no effect on
    * any value, because no initializer in the class reads another ResourceIds field.
    */
   public static int transactionFailedTitle = com.raldevio.android.R.string.transaction_failed_title;
   public static int transactionFailedMessage = com.raldevio.android.R.string.transaction_failed_message;
   public static int filterUnavailableMessage = com.raldevio.android.R.string.filter_unavailable_message;
   public static int filterUnavailableAlternateMessage = com.raldevio.android.R.string.filter_unavailable_alternate_message;
   public static int filterByClassMessage = com.raldevio.android.R.string.filter_by_class_message;
}
