package lanlenor.text;

import java.util.HashMap;

public class UnicodeToAnsiTranslator{

	  private UnicodeToAnsiTranslator() { }
    
  // Unicode character to its single-byte code; 0 means there is none
  private static HashMap map_ = new HashMap();
  static {
    map_.put(new Character('A'),new Character('A'));
    map_.put(new Character('\u00C6'),new Character('\u00C6')); // uppercase ae
    map_.put(new Character('\u00C1'),new Character('\u00C1')); // uppercase a acute
    map_.put(new Character('\u00C2'),new Character('\u00C2')); // uppercase a circumflex
    map_.put(new Character('\u00C4'),new Character('\u00C4')); // uppercase a diaeresis
    map_.put(new Character('\u00C0'),new Character('\u00C0')); // uppercase a grave
    map_.put(new Character('\u00C5'),new Character('\u00C5')); // uppercase a ring
    map_.put(new Character('\u00C3'),new Character('\u00C3')); // uppercase a tilde
    map_.put(new Character('B'),new Character('B'));
    map_.put(new Character('C'),new Character('C'));
    map_.put(new Character('\u00C7'),new Character('\u00C7')); // uppercase c cedilla
    map_.put(new Character('D'),new Character('D'));
    map_.put(new Character('E'),new Character('E'));
    map_.put(new Character('\u00C9'),new Character('\u00C9')); // uppercase e acute
    map_.put(new Character('\u00CA'),new Character('\u00CA')); // uppercase e circumflex
    map_.put(new Character('\u00cb'),new Character('\u00cb')); // uppercase e diaereses
    map_.put(new Character('\u00c8'),new Character('\u00c8')); // uppercase e grave
    map_.put(new Character('\u00D0'),new Character('\u00D0')); // uppercase eth
    map_.put(new Character('\u20AC'),new Character('\u0080')); // the euro
    map_.put(new Character('F'),new Character('F'));
    map_.put(new Character('G'),new Character('G'));
    map_.put(new Character('\u01E6'),new Character('\u0000')); // uppercase g caron
    map_.put(new Character('H'),new Character('H'));
    map_.put(new Character('I'),new Character('I'));
    map_.put(new Character('\u00CD'),new Character('\u00CD')); // uppercase i acute
    map_.put(new Character('\u00CE'),new Character('\u00CE')); // uppercase i circumflex
    map_.put(new Character('\u00cf'),new Character('\u00cf')); // uppercase i diaereses
    map_.put(new Character('\u0130'),new Character('\u0000')); // uppercase i dotted
    map_.put(new Character('\u00cc'),new Character('\u00cc')); // uppercase i grave
    map_.put(new Character('\u0132'),new Character('\u0000')); // uppercase ij ligature
    map_.put(new Character('J'),new Character('J'));
    map_.put(new Character('K'),new Character('K'));
    map_.put(new Character('L'),new Character('L'));
    map_.put(new Character('\u0141'),new Character('\u0000')); // uppercase l slash
    map_.put(new Character('M'),new Character('M'));
    map_.put(new Character('N'),new Character('N'));
    map_.put(new Character('\u00D1'),new Character('\u00D1')); // uppercase n tilde
    map_.put(new Character('O'),new Character('O'));
    map_.put(new Character('\u0152'),new Character('\u008C')); // uppercase oe ligature
    map_.put(new Character('\u00D3'),new Character('\u00D3')); // uppercase o acute
    map_.put(new Character('\u00D4'),new Character('\u00D4')); // uppercase o circumflex
    map_.put(new Character('\u00D6'),new Character('\u00D6')); // uppercase o diaereses
    map_.put(new Character('\u00D2'),new Character('\u00D2')); // uppercase o grave
    map_.put(new Character('\u00D8'),new Character('\u00D8')); // uppercase o slash
    map_.put(new Character('\u00D5'),new Character('\u00D5')); // uppercase o tilde
    map_.put(new Character('P'),new Character('P'));
    map_.put(new Character('Q'),new Character('Q'));
    map_.put(new Character('R'),new Character('R'));
    map_.put(new Character('S'),new Character('S'));
    map_.put(new Character('\u0160'),new Character('\u008A')); // uppercase s caron
    map_.put(new Character('\u015E'),new Character('\u0000')); // uppercase s cedilla
    map_.put(new Character('T'),new Character('T'));
    map_.put(new Character('\u00DE'),new Character('\u00DE')); // uppercase thorn
    map_.put(new Character('U'),new Character('U'));
    map_.put(new Character('\u00DA'),new Character('\u00DA')); // uppercase u acute
    map_.put(new Character('\u00DB'),new Character('\u00DB')); // uppercase u circumflex
    map_.put(new Character('\u00DC'),new Character('\u00DC')); // uppercase u diaereses
    map_.put(new Character('\u00D9'),new Character('\u00D9')); // uppercase u grave
    map_.put(new Character('V'),new Character('V'));
    map_.put(new Character('W'),new Character('W'));
    map_.put(new Character('X'),new Character('X'));
    map_.put(new Character('Y'),new Character('Y'));
    map_.put(new Character('\u00DD'),new Character('\u00DD')); // uppercase y acute
    map_.put(new Character('\u0178'),new Character('\u009F')); // uppercase y diaereses
    map_.put(new Character('Z'),new Character('Z'));
    map_.put(new Character('\u017D'),new Character('\u0000')); // uppercase z caron
    map_.put(new Character('a'),new Character('a'));
    map_.put(new Character('\u00E1'),new Character('\u00E1')); // lowercase a acute
    map_.put(new Character('\u00E2'),new Character('\u00E2')); // lowercase a circumflex
    map_.put(new Character('\u00B4'),new Character('\u00B4')); // acute accent
    map_.put(new Character('\u00E4'),new Character('\u00E4')); // lowercase a diaeresis
    map_.put(new Character('\u00E6'),new Character('\u00E6')); // lowercase ae
    map_.put(new Character('\u00E0'),new Character('\u00E0')); // lowercase a grave
    map_.put(new Character('&'),new Character('&')); // ampersand
    map_.put(new Character('\u00E5'),new Character('\u00E5')); // lowercase a ring
    map_.put(new Character('^'),new Character('^')); // circumflex accent
    map_.put(new Character('~'),new Character('~')); // tilde
    map_.put(new Character('*'),new Character('*')); // asterisk
    map_.put(new Character('@'),new Character('@')); // at
    map_.put(new Character('\u00E3'),new Character('\u00E3')); // lowercase a tilde
    map_.put(new Character('b'),new Character('b'));
    map_.put(new Character('\\'),new Character('\\')); // backslash
    map_.put(new Character('|'),new Character('|')); // bar (vertical bar) Note: HTML 4 decimal 124 = &#124;
    map_.put(new Character('{'),new Character('{')); // braceleft (curly braces) Note: HTML 4 decimal 123 = &#123;
    map_.put(new Character('}'),new Character('}')); // braceright (curly braces) Note: HTML decimal 125 = &#125;
    map_.put(new Character('['),new Character('[')); // bracketleft (square brackets) Note: HTML 4 decimal 91 = &#91;
    map_.put(new Character(']'),new Character(']')); // bracketright (square brackets) Note: HTML 4 decimal 93 = &#93;
    map_.put(new Character('\u02D8'),new Character('\u0000')); // breve (spacing)
    map_.put(new Character('\u00A6'),new Character('\u00A6')); // broken bar
    map_.put(new Character('\u2022'),new Character('\u0095')); // bullet
    map_.put(new Character('c'),new Character('c'));
    map_.put(new Character('\u02C7'),new Character('\u0000')); // caron
    map_.put(new Character('\u00E7'),new Character('\u00E7')); // lowercase c cedilla
    map_.put(new Character('\u00B8'),new Character('\u00B8')); // cedilla
    map_.put(new Character('\u00A2'),new Character('\u00A2')); // cent
    map_.put(new Character('\u02C6'),new Character('\u0088')); // circumflex accent (spacing) Note: HTML 4 decimal 710 = &#710;
    map_.put(new Character(':'),new Character(':')); // colon Note: HTML 4 decimal 58 = &#58;
    map_.put(new Character(','),new Character(',')); // comma
    map_.put(new Character('\u00A9'),new Character('\u00A9')); // copyright
    map_.put(new Character('\u00A4'),new Character('\u00A4')); // currency
    map_.put(new Character('d'),new Character('d'));
    map_.put(new Character('\u2020'),new Character('\u0086')); // dagger
    map_.put(new Character('\u2021'),new Character('\u0087')); // double dagger
    map_.put(new Character('\u00B0'),new Character('\u00B0')); // degree
    map_.put(new Character('\u00A8'),new Character('\u00A8')); // diaeresis
    map_.put(new Character('\u00F7'),new Character('\u00F7')); // divide
    map_.put(new Character('$'),new Character('$')); // dollar Note: HTML 4 decimal 36 = &#36;
    map_.put(new Character('\u02D9'),new Character('\u0000')); // dot (dotted accent) Note: HTML 4 decimal 729 = &#729;
    map_.put(new Character('\u0269'),new Character('\u0000')); // latin small iota
    map_.put(new Character('e'),new Character('e'));
    map_.put(new Character('\u00E9'),new Character('\u00E9')); // lowercase e acute
    map_.put(new Character('\u00EA'),new Character('\u00EA')); // lowercase e circumflex
    map_.put(new Character('\u00EB'),new Character('\u00EB')); // lowercase e diereses
    map_.put(new Character('\u00E8'),new Character('\u00E8')); // lowercase e grave
    map_.put(new Character('8'),new Character('8'));
    map_.put(new Character('\u2026'),new Character('\u0085')); // ellipsis
    map_.put(new Character('\u2014'),new Character('\u0097')); // em dash
    map_.put(new Character('\u2013'),new Character('\u0096')); // en dash
    map_.put(new Character('='),new Character('=')); // equal Note: HTML 4 decimal 61 = &#61;
    map_.put(new Character('\u00F0'),new Character('\u00F0')); // lowercase eth
    map_.put(new Character('!'),new Character('!')); // exclamation Note: HTML 4 decimal 33 = &#33;
    map_.put(new Character('\u00A1'),new Character('\u00A1')); // exclamdown
    map_.put(new Character('f'),new Character('f'));
    map_.put(new Character('\u0000'),new Character('\u0000'));
    map_.put(new Character('5'),new Character('5'));
    map_.put(new Character('\u0000'),new Character('\u0000'));
    map_.put(new Character('\u0083'),new Character('\u0083'));
    map_.put(new Character('4'),new Character('4'));
    map_.put(new Character('g'),new Character('g'));
    map_.put(new Character('\u01E7'),new Character('\u0000')); // lowercase g caron
    map_.put(new Character('\u00DF'),new Character('\u00DF')); // lowercase german sharp s
    map_.put(new Character('`'),new Character('`')); // grave accent
    map_.put(new Character('>'),new Character('>')); // greater (greater than) Note: HTML 4 decimal 62 = &#62;
    map_.put(new Character('\u00AB'),new Character('\u00AB')); // guillemetleft (left angle quotation mark)
    map_.put(new Character('\u00BB'),new Character('\u00BB')); // guillemetright (right angle quotation mark)
    map_.put(new Character('\u2039'),new Character('\u008B')); // guilsinglleft (left single angle quotation mark)
    map_.put(new Character('\u203A'),new Character('\u009B')); // guilsinglright (right single angle quotation mark)
    map_.put(new Character('h'),new Character('h'));
    map_.put(new Character('\u02DD'),new Character('\u0000')); // hungarumlaut (spacing) Note: HTML 4 decimal 733 = &#733;
    map_.put(new Character('-'),new Character('-')); // hyphen
    map_.put(new Character('i'),new Character('i'));
    map_.put(new Character('\u00ED'),new Character('\u00ED')); // lowercase i acute
    map_.put(new Character('\u00EE'),new Character('\u00EE')); // lowercase i circumflex
    map_.put(new Character('\u00EF'),new Character('\u00EF')); // lowercase i diaereses
    map_.put(new Character('\u00EC'),new Character('\u00EC')); // lowercase i grave
    map_.put(new Character('\u0133'),new Character('\u0000')); // lowercase ij ligature
    map_.put(new Character('j'),new Character('j'));
    map_.put(new Character('k'),new Character('k'));
    map_.put(new Character('l'),new Character('l'));
    map_.put(new Character('<'),new Character('<')); // less (less than) Note: HTML 4 decimal 60 = &#60;
    map_.put(new Character('\u20A4'),new Character('\u0000')); // lira sign
    map_.put(new Character('\u00AC'),new Character('\u00AC')); // logical not
    map_.put(new Character('\u0142'),new Character('\u0000')); // lowercase l slash
    map_.put(new Character('m'),new Character('m'));
    map_.put(new Character('\u00AF'),new Character('\u00AF')); // macron
    map_.put(new Character('\u00B5'),new Character('\u00B5')); // micro
    map_.put(new Character('\u03BC'),new Character('m')); // small greek mu
    map_.put(new Character('\u00D7'),new Character('\u00D7')); // multiply
    map_.put(new Character('n'),new Character('n'));
    map_.put(new Character('\u00A0'),new Character('\u00A0')); // nobreakspace
    map_.put(new Character('9'),new Character('9'));
    map_.put(new Character('\u00F1'),new Character('\u00F1')); // lowercase n tilde
    map_.put(new Character('#'),new Character('#')); // number
    map_.put(new Character('o'),new Character('o'));
    map_.put(new Character('\u00F3'),new Character('\u00F3')); // lowercase o acute
    map_.put(new Character('\u00F4'),new Character('\u00F4')); // lowercase o circumflex
    map_.put(new Character('\u00F6'),new Character('\u00F6')); // lowercase o diaereses
    map_.put(new Character('\u0153'),new Character('\u009C')); // lowercase oe ligature
    map_.put(new Character('\u02DB'),new Character('\u0000')); // ogonek
    map_.put(new Character('\u00F2'),new Character('\u00F2')); // lowercase o grave
    map_.put(new Character('1'),new Character('1'));
    map_.put(new Character('\u00BD'),new Character('\u00BD')); // onehalf
    map_.put(new Character('\u00BC'),new Character('\u00BC')); // onequarter
    map_.put(new Character('\u00B9'),new Character('\u00B9')); // onesuperior
    map_.put(new Character('\u00AA'),new Character('\u00AA')); // ordfeminine
    map_.put(new Character('\u00BA'),new Character('\u00BA')); // ordmasculine
    map_.put(new Character('\u00F8'),new Character('\u00F8')); // lowercase o slash
    map_.put(new Character('\u00F5'),new Character('\u00F5')); // lowercase o tilde
    map_.put(new Character('p'),new Character('p'));
    map_.put(new Character('\u00B6'),new Character('\u00B6')); // paragraph
    map_.put(new Character('('),new Character('(')); // parenleft (round brackets) Note: HTML 4 decimal 40 = &#40;
    map_.put(new Character(')'),new Character(')')); // parenright (round brackets) Note: HTML decimal 41 = &#41;
    map_.put(new Character('%'),new Character('%')); // percent Note: HTML 4 decimal 37 = &#37;
    map_.put(new Character('.'),new Character('.')); // period
    map_.put(new Character('\u00B7'),new Character('\u00B7')); // periodcentered
    map_.put(new Character('\u2030'),new Character('\u0089')); // perthousand
    map_.put(new Character('+'),new Character('+')); // plus Note: HTML 4 decimal 43 = &#43;
    map_.put(new Character('\u00B1'),new Character('\u00B1')); // plusminus
    map_.put(new Character('q'),new Character('q'));
    map_.put(new Character('?'),new Character('?')); // question Note: HTML 4 decimal 63 = &#63;
    map_.put(new Character('\u00BF'),new Character('\u00BF')); // questiondown
    map_.put(new Character('"'),new Character('"')); // quotedbl Note: HTML 4 decimal 34 = &#34;
    map_.put(new Character('\u201E'),new Character('\u0084')); // quotedblbase
    map_.put(new Character('\u201C'),new Character('\u0093')); // quotedblleft
    map_.put(new Character('\u201D'),new Character('\u0094')); // quotedblright
    map_.put(new Character('\u2018'),new Character('\u0091')); // quoteleft
    map_.put(new Character('\u2019'),new Character('\u0092')); // quoteright
    map_.put(new Character('\u201A'),new Character('\u0082')); // quotesinglbase
    map_.put(new Character('\''),new Character('\'')); // quotesingle Note: HTML 4 decimal 39 = &#39;
    map_.put(new Character('r'),new Character('r'));
    map_.put(new Character('\u00AE'),new Character('\u00AE')); // registered
    map_.put(new Character('s'),new Character('s'));
    map_.put(new Character('\u0161'),new Character('\u009A')); // lowercase s caron
    map_.put(new Character('\u015F'),new Character('\u0000')); // lowercase s cedilla
    map_.put(new Character('\u00A7'),new Character('\u00A7')); // section
    map_.put(new Character(';'),new Character(';')); // semicolon Note: HTML 4 decimal 59 = &#59;
    map_.put(new Character('7'),new Character('7'));
    map_.put(new Character('6'),new Character('6'));
    map_.put(new Character('/'),new Character('/')); // slash (solidus) Note: HTML 4 decimal 47 = &#47;
    map_.put(new Character(' '),new Character(' ')); // space
    map_.put(new Character('\u00A3'),new Character('\u00A3')); // sterling
    map_.put(new Character('t'),new Character('t'));
    map_.put(new Character('\u00FE'),new Character('\u00FE')); // lowercase t thorn
    map_.put(new Character('3'),new Character('3'));
    map_.put(new Character('\u00BE'),new Character('\u00BE')); // threequarters
    map_.put(new Character('\u00B3'),new Character('\u00B3')); // threesuperior
    map_.put(new Character('\u02DC'),new Character('\u0098')); // tilde (spacing) Note: HTML 4 decimal 732 = &#732;
    map_.put(new Character('\u2122'),new Character('\u0099')); // trademark
    map_.put(new Character('2'),new Character('2'));
    map_.put(new Character('\u00B2'),new Character('\u00B2')); // twosuperior
    map_.put(new Character('u'),new Character('u'));
    map_.put(new Character('\u00FA'),new Character('\u00FA')); // lowercase u acute
    map_.put(new Character('\u00FB'),new Character('\u00FB')); // lowercase u circumflex
    map_.put(new Character('\u00FC'),new Character('\u00FC')); // lowercase u diaereses
    map_.put(new Character('\u00F9'),new Character('\u00F9')); // lowercase u grave
    map_.put(new Character('_'),new Character('_')); // underscore Note: HTML 4 decimal 95 = &#95;
    map_.put(new Character('v'),new Character('v'));
    map_.put(new Character('w'),new Character('w'));
    map_.put(new Character('x'),new Character('x'));
    map_.put(new Character('y'),new Character('y'));
    map_.put(new Character('\u00FD'),new Character('\u00FD')); // lowercase y acute
    map_.put(new Character('\u00FF'),new Character('\u00FF')); // lowercase y diaereses
    map_.put(new Character('\u00A5'),new Character('\u00A5')); // yen
    map_.put(new Character('z'),new Character('z'));
    map_.put(new Character('\u017E'),new Character('\u0000')); // lowercase z caron
    map_.put(new Character('0'),new Character('0'));
    map_.put(new Character('\u2701'),new Character('!')); // a1
    map_.put(new Character('\u2702'),new Character('"')); // a2 (scissors)
    map_.put(new Character('\u2703'),new Character('#')); // a202
    map_.put(new Character('\u2704'),new Character('$')); // a3
    map_.put(new Character('\u260E'),new Character('%')); // a4 (telephone)
    map_.put(new Character('\u2706'),new Character('&')); // a5
    map_.put(new Character('\u2707'),new Character('\'')); // a119
    map_.put(new Character('\u2708'),new Character('(')); // a118
    map_.put(new Character('\u2709'),new Character(')')); // a117
    map_.put(new Character('\u261B'),new Character('*')); // a11 (hand)
    map_.put(new Character('\u261E'),new Character('+')); // a12
    map_.put(new Character('\u270C'),new Character(',')); // a13
    map_.put(new Character('\u270D'),new Character('-')); // a14
    map_.put(new Character('\u270E'),new Character('.')); // a15
    map_.put(new Character('\u270F'),new Character('/')); // a16
    map_.put(new Character('\u2710'),new Character('0')); // a105
    map_.put(new Character('\u2711'),new Character('1')); // a17
    map_.put(new Character('\u2712'),new Character('2')); // a18 (black quill tip)
    map_.put(new Character('\u2713'),new Character('3')); // a19 (check mark)
    map_.put(new Character('\u2714'),new Character('4')); // a20 (filled check mark)
    map_.put(new Character('\u2715'),new Character('5')); // a21
    map_.put(new Character('\u2716'),new Character('6')); // a22 (filled x)
    map_.put(new Character('\u2717'),new Character('7')); // a23 (cross)
    map_.put(new Character('\u2718'),new Character('8')); // a24
    map_.put(new Character('\u2719'),new Character('9')); // a25
    map_.put(new Character('\u271A'),new Character(':')); // a26
    map_.put(new Character('\u271B'),new Character(';')); // a27
    map_.put(new Character('\u271C'),new Character('<')); // a28
    map_.put(new Character('\u271D'),new Character('=')); // a6
    map_.put(new Character('\u271E'),new Character('>')); // a7
    map_.put(new Character('\u271F'),new Character('?')); // a8
    map_.put(new Character('\u2720'),new Character('@')); // a9
    map_.put(new Character('\u2721'),new Character('A')); // a10
    map_.put(new Character('\u2722'),new Character('B')); // a29
    map_.put(new Character('\u2723'),new Character('C')); // a30
    map_.put(new Character('\u2724'),new Character('D')); // a31
    map_.put(new Character('\u2725'),new Character('E')); // a32
    map_.put(new Character('\u2726'),new Character('F')); // a33
    map_.put(new Character('\u2727'),new Character('G')); // a34
    map_.put(new Character('\u2605'),new Character('H')); // a35
    map_.put(new Character('\u2729'),new Character('I')); // a36
    map_.put(new Character('\u272A'),new Character('J')); // a37
    map_.put(new Character('\u272B'),new Character('K')); // a38
    map_.put(new Character('\u272C'),new Character('L')); // a39
    map_.put(new Character('\u272D'),new Character('M')); // a40
    map_.put(new Character('\u272E'),new Character('N')); // a41
    map_.put(new Character('\u272F'),new Character('O')); // a42
    map_.put(new Character('\u2730'),new Character('P')); // a43
    map_.put(new Character('\u2731'),new Character('Q')); // a44
    map_.put(new Character('\u2732'),new Character('R')); // a45
    map_.put(new Character('\u2733'),new Character('S')); // a46
    map_.put(new Character('\u2734'),new Character('T')); // a47
    map_.put(new Character('\u2735'),new Character('U')); // a48
    map_.put(new Character('\u2736'),new Character('V')); // a49
    map_.put(new Character('\u2737'),new Character('W')); // a50
    map_.put(new Character('\u2738'),new Character('X')); // a51
    map_.put(new Character('\u2739'),new Character('Y')); // a52
    map_.put(new Character('\u273A'),new Character('Z')); // a53
    map_.put(new Character('\u273B'),new Character('[')); // a54
    map_.put(new Character('\u273C'),new Character('\\')); // a55
    map_.put(new Character('\u273D'),new Character(']')); // a56
    map_.put(new Character('\u273E'),new Character('^')); // a57
    map_.put(new Character('\u273F'),new Character('_')); // a58
    map_.put(new Character('\u2740'),new Character('`')); // a59
    map_.put(new Character('\u2741'),new Character('a')); // a60
    map_.put(new Character('\u2742'),new Character('b')); // a61
    map_.put(new Character('\u2743'),new Character('c')); // a62
    map_.put(new Character('\u2744'),new Character('d')); // a63
    map_.put(new Character('\u2745'),new Character('e')); // a64
    map_.put(new Character('\u2746'),new Character('f')); // a65
    map_.put(new Character('\u2747'),new Character('g')); // a66
    map_.put(new Character('\u2748'),new Character('h')); // a67
    map_.put(new Character('\u2749'),new Character('i')); // a68
    map_.put(new Character('\u274A'),new Character('j')); // a69
    map_.put(new Character('\u274B'),new Character('k')); // a70
    map_.put(new Character('\u25CF'),new Character('l')); // a71 (large black circle)
    map_.put(new Character('\u274D'),new Character('m')); // a72
    map_.put(new Character('\u25A0'),new Character('n')); // a73 (small black square)
    map_.put(new Character('\u274F'),new Character('o')); // a74
    map_.put(new Character('\u2750'),new Character('p')); // a203
    map_.put(new Character('\u2751'),new Character('q')); // a75
    map_.put(new Character('\u2752'),new Character('r')); // a204
    map_.put(new Character('\u25B2'),new Character('s')); // a76 (black up-pointing triangle)
    map_.put(new Character('\u25BC'),new Character('t')); // a77 (black down-pointing triangle)
    map_.put(new Character('\u25C6'),new Character('u')); // a78 (black diamond)
    map_.put(new Character('\u2756'),new Character('v')); // a79 (black diamond with white center)
    map_.put(new Character('\u25D7'),new Character('w')); // a81
    map_.put(new Character('\u2758'),new Character('x')); // a82
    map_.put(new Character('\u2759'),new Character('y')); // a83
    map_.put(new Character('\u275A'),new Character('z')); // a84
    map_.put(new Character('\u275B'),new Character('{')); // a97
    map_.put(new Character('\u275C'),new Character('|')); // a98
    map_.put(new Character('\u275D'),new Character('}')); // a99
    map_.put(new Character('\u275E'),new Character('~')); // a100
    map_.put(new Character('\uF8D7'),new Character('\u0080')); // a89
    map_.put(new Character('\uF8D8'),new Character('\u0081')); // a90
    map_.put(new Character('\uF8D9'),new Character('\u0082')); // a93
    map_.put(new Character('\uF8DA'),new Character('\u0083')); // a94
    map_.put(new Character('\uF8DB'),new Character('\u0084')); // a91
    map_.put(new Character('\uF8DC'),new Character('\u0085')); // a92
    map_.put(new Character('\uF8DD'),new Character('\u0086')); // a205
    map_.put(new Character('\uF8DE'),new Character('\u0087')); // a85
    map_.put(new Character('\uF8DF'),new Character('\u0088')); // a206
    map_.put(new Character('\uF8E0'),new Character('\u0089')); // a86
    map_.put(new Character('\uF8E1'),new Character('\u008A')); // a87
    map_.put(new Character('\uF8E2'),new Character('\u008B')); // a88
    map_.put(new Character('\uF8E3'),new Character('\u008C')); // a95
    map_.put(new Character('\uF8E4'),new Character('\u008D')); // a96
    map_.put(new Character('\u2761'),new Character('\u00A1')); // a101
    map_.put(new Character('\u2762'),new Character('\u00A2')); // a102
    map_.put(new Character('\u2763'),new Character('\u00A3')); // a103
    map_.put(new Character('\u2764'),new Character('\u00A4')); // a104
    map_.put(new Character('\u2765'),new Character('\u00A5')); // a106
    map_.put(new Character('\u2766'),new Character('\u00A6')); // a107
    map_.put(new Character('\u2767'),new Character('\u00A7')); // a108
    map_.put(new Character('\u2460'),new Character('\u00AC')); // a120
    map_.put(new Character('\u2461'),new Character('\u00AD')); // a121
    map_.put(new Character('\u2462'),new Character('\u00AE')); // a122
    map_.put(new Character('\u2463'),new Character('\u00AF')); // a123
    map_.put(new Character('\u2464'),new Character('\u00B0')); // a124
    map_.put(new Character('\u2465'),new Character('\u00B1')); // a125
    map_.put(new Character('\u2466'),new Character('\u00B2')); // a126
    map_.put(new Character('\u2467'),new Character('\u00B3')); // a127
    map_.put(new Character('\u2468'),new Character('\u00B4')); // a128
    map_.put(new Character('\u2469'),new Character('\u00B5')); // a129
    map_.put(new Character('\u2776'),new Character('\u00B6')); // a130
    map_.put(new Character('\u2777'),new Character('\u00B7')); // a131
    map_.put(new Character('\u2778'),new Character('\u00B8')); // a132
    map_.put(new Character('\u2779'),new Character('\u00B9')); // a133
    map_.put(new Character('\u277A'),new Character('\u00BA')); // a134
    map_.put(new Character('\u277B'),new Character('\u00BB')); // a135
    map_.put(new Character('\u277C'),new Character('\u00BC')); // a136
    map_.put(new Character('\u277D'),new Character('\u00BD')); // a137
    map_.put(new Character('\u277E'),new Character('\u00BE')); // a138
    map_.put(new Character('\u277F'),new Character('\u00BF')); // a139
    map_.put(new Character('\u2780'),new Character('\u00C0')); // a140
    map_.put(new Character('\u2781'),new Character('\u00C1')); // a141
    map_.put(new Character('\u2782'),new Character('\u00C2')); // a142
    map_.put(new Character('\u2783'),new Character('\u00C3')); // a143
    map_.put(new Character('\u2784'),new Character('\u00C4')); // a144
    map_.put(new Character('\u2785'),new Character('\u00C5')); // a145
    map_.put(new Character('\u2786'),new Character('\u00C6')); // a146
    map_.put(new Character('\u2787'),new Character('\u00C7')); // a147
    map_.put(new Character('\u2788'),new Character('\u00C8')); // a148
    map_.put(new Character('\u2789'),new Character('\u00C9')); // a149
    map_.put(new Character('\u278A'),new Character('\u00CA')); // a150
    map_.put(new Character('\u278B'),new Character('\u00CB')); // a151
    map_.put(new Character('\u278C'),new Character('\u00CC')); // a152
    map_.put(new Character('\u278D'),new Character('\u00CD')); // a153
    map_.put(new Character('\u278E'),new Character('\u00CE')); // a154
    map_.put(new Character('\u278F'),new Character('\u00CF')); // a155
    map_.put(new Character('\u2790'),new Character('\u00D0')); // a156
    map_.put(new Character('\u2791'),new Character('\u00D1')); // a157
    map_.put(new Character('\u2792'),new Character('\u00D2')); // a158
    map_.put(new Character('\u2793'),new Character('\u00D3')); // a159
    map_.put(new Character('\u2794'),new Character('\u00D4')); // a160 (heavy wide-headed rightwards arrow)
    map_.put(new Character('\u2195'),new Character('\u00D7')); // a196 (single arrow pointing up down)
    map_.put(new Character('\u2798'),new Character('\u00D8')); // a165
    map_.put(new Character('\u2799'),new Character('\u00D9')); // a166
    map_.put(new Character('\u279A'),new Character('\u00DA')); // a167
    map_.put(new Character('\u279B'),new Character('\u00DB')); // a168
    map_.put(new Character('\u279C'),new Character('\u00DC')); // a169
    map_.put(new Character('\u279D'),new Character('\u00DD')); // a170
    map_.put(new Character('\u279E'),new Character('\u00DE')); // a171
    map_.put(new Character('\u279F'),new Character('\u00DF')); // a172
    map_.put(new Character('\u27A0'),new Character('\u00E0')); // a173
    map_.put(new Character('\u27A1'),new Character('\u00E1')); // a162
    map_.put(new Character('\u27A2'),new Character('\u00E2')); // a174
    map_.put(new Character('\u27A3'),new Character('\u00E3')); // a175
    map_.put(new Character('\u27A4'),new Character('\u00E4')); // a176
    map_.put(new Character('\u27A5'),new Character('\u00E5')); // a177
    map_.put(new Character('\u27A6'),new Character('\u00E6')); // a178
    map_.put(new Character('\u27A7'),new Character('\u00E7')); // a179
    map_.put(new Character('\u27A8'),new Character('\u00E8')); // a193
    map_.put(new Character('\u27A9'),new Character('\u00E9')); // a180
    map_.put(new Character('\u27AA'),new Character('\u00EA')); // a199
    map_.put(new Character('\u27AB'),new Character('\u00EB')); // a181
    map_.put(new Character('\u27AC'),new Character('\u00EC')); // a200
    map_.put(new Character('\u27AD'),new Character('\u00ED')); // a182
    map_.put(new Character('\u27AE'),new Character('\u00EE')); // a201
    map_.put(new Character('\u27AF'),new Character('\u00EF')); // a183
    map_.put(new Character('\u27B1'),new Character('\u00F1')); // a185
    map_.put(new Character('\u27B2'),new Character('\u00F2')); // a186
    map_.put(new Character('\u27B3'),new Character('\u00F3')); // a187
    map_.put(new Character('\u27B4'),new Character('\u00F4')); // a188
    map_.put(new Character('\u27B5'),new Character('\u00F5')); // a189
    map_.put(new Character('\u27B6'),new Character('\u00F6')); // a190
    map_.put(new Character('\u27B7'),new Character('\u00F7')); // a191
    map_.put(new Character('\u27B8'),new Character('\u00F8')); // a192
    map_.put(new Character('\u27B9'),new Character('\u00F9')); // a194
    map_.put(new Character('\u27BA'),new Character('\u00FA')); // a195
    map_.put(new Character('\u27BB'),new Character('\u00FB')); // a197
    map_.put(new Character('\u27BC'),new Character('\u00FC')); // a198
    map_.put(new Character('\u27BD'),new Character('\u00FD')); // a161 (arrow pointing right)
    map_.put(new Character('\u27BE'),new Character('\u00FE')); // a163
    map_.put(new Character('\u2200'),new Character('"')); // for all
    map_.put(new Character('\u2203'),new Character('$')); // thereexists
    map_.put(new Character('\u220B'),new Character('\'')); // suchthat
    map_.put(new Character('\u2217'),new Character('*')); // asteriskmath
    map_.put(new Character('\u2212'),new Character('-')); // minus
    map_.put(new Character('\u2245'),new Character('@')); // congruent
    map_.put(new Character('\u0391'),new Character('A')); // Alpha Note: HTML 4 decimal 913 = &#913;
    map_.put(new Character('\u0392'),new Character('B')); // Beta Note: HTML 4 decimal 914 = &#914;
    map_.put(new Character('\u03A7'),new Character('C')); // Chi Note: HTML 4 decimal 935 = &#935;
    map_.put(new Character('\u2206'),new Character('D')); // Delta
    map_.put(new Character('\u0395'),new Character('E')); // Epsilon Note: HTML 4 decimal 917 = &#917;
    map_.put(new Character('\u03A6'),new Character('F')); // Phi Note: HTML 4 decimal 934 = &#934;
    map_.put(new Character('\u0393'),new Character('G')); // Gamma Note: HTML 4 decimal 915 = &#915;
    map_.put(new Character('\u0397'),new Character('H')); // Eta Note: HTML 4 decimal 919 = &#919;
    map_.put(new Character('\u0399'),new Character('I')); // Iota Note: HTML 4 decimal 921 = &#921;
    map_.put(new Character('\u03D1'),new Character('J')); // theta1 Note: HTML 4 decimal 977 = &#977;
    map_.put(new Character('\u039A'),new Character('K')); // Kappa Note: HTML 4 decimal 922 = &#922;
    map_.put(new Character('\u039B'),new Character('L')); // Lambda Note: HTML 4 decimal 923 = &#923;
    map_.put(new Character('\u039C'),new Character('M')); // Mu Note: HTML 4 decimal 924 = &#924;
    map_.put(new Character('\u039D'),new Character('N')); // Nu Note: HTML 4 decimal 925 = &#925;
    map_.put(new Character('\u039F'),new Character('O')); // Omicron Note: HTML 4 decimal 927 = &#927;
    map_.put(new Character('\u03A0'),new Character('P')); // Pi Note: HTML 4 decimal 928 = &#928;
    map_.put(new Character('\u0398'),new Character('Q')); // Theta Note: HTML 4 decimal 920 = &#920;
    map_.put(new Character('\u03A1'),new Character('R')); // Rho Note: HTML 4 decimal 929 = &#929;
    map_.put(new Character('\u03A3'),new Character('S')); // Sigma Note: HTML 4 decimal 931 = &#931;
    map_.put(new Character('\u03A4'),new Character('T')); // Tau Note: HTML 4 decimal 932 = &#932;
    map_.put(new Character('\u03A5'),new Character('U')); // Upsilon Note: HTML 4 decimal 933 = &#933;
    map_.put(new Character('\u03C2'),new Character('V')); // sigmaf Note: HTML 4 decimal 962 = &#962;
    map_.put(new Character('\u2126'),new Character('W')); // Omega
    map_.put(new Character('\u039E'),new Character('X')); // Xi Note: HTML 4 decimal 926 = &#926;
    map_.put(new Character('\u03A8'),new Character('Y')); // Psi Note: HTML 4 decimal 936 = &#936;
    map_.put(new Character('\u0396'),new Character('Z')); // Zeta Note: HTML 4 decimal 918 = &#918;
    map_.put(new Character('\u2234'),new Character('\\')); // therefore
    map_.put(new Character('\u22A5'),new Character('^')); // perpendicular
    map_.put(new Character('\uF8E5'),new Character('`')); // radicalex
    map_.put(new Character('\u03B1'),new Character('a')); // alpha Note: HTML 4 decimal 945 = &#945;
    map_.put(new Character('\u03B2'),new Character('b')); // beta Note: HTML 4 decimal 946 = &#946;
    map_.put(new Character('\u03C7'),new Character('c')); // chi Note: HTML 4 decimal 967 = &#967;
    map_.put(new Character('\u03B4'),new Character('d')); // delta Note: HTML 4 decimal 948 = &#948;
    map_.put(new Character('\u03B5'),new Character('e')); // epsilon Note: HTML 4 decimal 949 = &#949;
    map_.put(new Character('\u03C6'),new Character('f')); // phi Note: HTML 4 decimal 966 = &#966;
    map_.put(new Character('\u03B3'),new Character('g')); // gamma Note: HTML 4 decimal 947 = &#947;
    map_.put(new Character('\u03B7'),new Character('h')); // eta Note: HTML 4 decimal 951 = &#951;
    map_.put(new Character('\u03B9'),new Character('i')); // iota Note: HTML 4 decimal 953 = &#953;
    map_.put(new Character('\u03D5'),new Character('j')); // phi1 Note: HTML 4 decimal 981 = &#981;
    map_.put(new Character('\u03BA'),new Character('k')); // kappa Note: HTML 4 decimal 954 = &#954;
    map_.put(new Character('\u03BB'),new Character('l')); // lambda Note: HTML 4 decimal 955 = &#955;
    map_.put(new Character('\u03BD'),new Character('n')); // nu Note: HTML 4 decimal 957 = &#957;
    map_.put(new Character('\u03BF'),new Character('o')); // omicron Note: HTML 4 decimal 959 = &#959;
    map_.put(new Character('\u03C0'),new Character('p')); // pi Note: HTML 4 decimal 960 = &#960;
    map_.put(new Character('\u03B8'),new Character('q')); // theta Note: HTML 4 decimal 952 = &#952;
    map_.put(new Character('\u03C1'),new Character('r')); // rho Note: HTML 4 decimal 961 = &#961;
    map_.put(new Character('\u03C3'),new Character('s')); // sigma Note: HTML 4 decimal 963 = &#963;
    map_.put(new Character('\u03C4'),new Character('t')); // tau Note: HTML 4 decimal 964 = &#964;
    map_.put(new Character('\u03C5'),new Character('u')); // upsilon Note: HTML 4 decimal 965 = &#965;
    map_.put(new Character('\u03D6'),new Character('v')); // omega1 Note: HTML 4 decimal 982 = &#982;
    map_.put(new Character('\u03C9'),new Character('w')); // omega Note: HTML 4 decimal 969 = &#969;
    map_.put(new Character('\u03BE'),new Character('x')); // xi Note: HTML 4 decimal 958 = &#958;
    map_.put(new Character('\u03C8'),new Character('y')); // psi Note: HTML 4 decimal 968 = &#968;
    map_.put(new Character('\u03B6'),new Character('z')); // zeta Note: HTML 4 decimal 950 = &#950;
    map_.put(new Character('\u223C'),new Character('~')); // similar
    map_.put(new Character('\u03D2'),new Character('\u00A1')); // Upsilon1 Note: HTML 4 decimal 978 = &#978;
    map_.put(new Character('\u2032'),new Character('\u00A2')); // minute Note: HTML 4 decimal 8242 = &#8242; Unicode name: PRIME
    map_.put(new Character('\u2264'),new Character('\u00A3')); // lessequal Note: HTML 4 decimal 8804 = &#8804;
    map_.put(new Character('\u2044'),new Character('\u00A4')); // fraction Note: HTML 4 decimal 8260 = &#8260;
    map_.put(new Character('\u221E'),new Character('\u00A5')); // infinity Note: HTML 4 decimal 8734 = &#8734;
    map_.put(new Character('\u0192'),new Character('\u00A6')); // florin Note: HTML 4 decimal 402 = &#402;
    map_.put(new Character('\u2663'),new Character('\u00A7')); // club Note: HTML 4 decimal 9827 = &#9827;
    map_.put(new Character('\u2666'),new Character('\u00A8')); // diamond Note: HTML 4 decimal 9830 = &#9830;
    map_.put(new Character('\u2665'),new Character('\u00A9')); // heart Note: HTML 4 decimal 9829 = ♥
    map_.put(new Character('\u2660'),new Character('\u00AA')); // spade Note: HTML 4 decimal 9824= ♠
    map_.put(new Character('\u2194'),new Character('\u00AB')); // arftwoboth Note: HTML 4 decimal 8596 &#8596;
    map_.put(new Character('\u2190'),new Character('\u00AC')); // arrowleft Note: HTML 4 decimal 8592 = &#8592
    map_.put(new Character('\u2191'),new Character('\u00AD')); // arrowup Note: HTML 4 decimal 8593 = &#8593
    map_.put(new Character('\u2192'),new Character('\u00AE')); // arrowright Note: HTML 4 decimal 8594 = &#8594
    map_.put(new Character('\u2193'),new Character('\u00AF')); // arrowdown Note: HTML 4 decimal 8595 = &#8595
    map_.put(new Character('\u2033'),new Character('\u00B2')); // second Note: HTML 4 decimal 8243 = &#8243;
    map_.put(new Character('\u2265'),new Character('\u00B3')); // greaterequal HTML 4 decimal 8805 = &#8805;
    map_.put(new Character('\u221D'),new Character('\u00B5')); // proportional HTML 4 decimal 8733 = &#8733;
    map_.put(new Character('\u2202'),new Character('\u00B6')); // Partial HTML 4 decimal 8706 = &#8706;
    map_.put(new Character('\u2260'),new Character('\u00B9')); // notequal HTML 4 decimal 8800 = &#8800;
    map_.put(new Character('\u2261'),new Character('\u00BA')); // equivalence HTML 4 decimal 8801 = &#8801;
    map_.put(new Character('\u2248'),new Character('\u00BB')); // approxequal HTML 4 decimal 8776 = &#8776;
    map_.put(new Character('\uF8E6'),new Character('\u00BD')); // arrowvertex
    map_.put(new Character('\uF8E7'),new Character('\u00BE')); // arrowvertexex
    map_.put(new Character('\u21B5'),new Character('\u00BF')); // carriagereturn HTML 4 decimal 8629 = &#8629;
    map_.put(new Character('\u2135'),new Character('\u00C0')); // aleph HTML 4 decimal 8501 = &#8501;
    map_.put(new Character('\u2111'),new Character('\u00C1')); // Ifraktur HTML 4 decimal 8465 = &#8465;
    map_.put(new Character('\u211C'),new Character('\u00C2')); // Rfraktur HTML 4 decimal 8476 = #8476 
    map_.put(new Character('\u2118'),new Character('\u00C3')); // weierstrass HTML 4 decimal 8472 = &#8472;
    map_.put(new Character('\u2297'),new Character('\u00C4')); // circlemultiply HTML 4 decimal 8855 = &#8855;
    map_.put(new Character('\u2295'),new Character('\u00C5')); // circleplus HTML 4 decimal 8853 = &#8853;
    map_.put(new Character('\u2205'),new Character('\u00C6')); // emptyset  HTML 4 decimal 8709 = &#8709;
    map_.put(new Character('\u2229'),new Character('\u00C7')); // intersection HTML 4 decimal 8745 = &#8745;
    map_.put(new Character('\u222A'),new Character('\u00C8')); // union HTML 4 decimal 8746 = &#8746;
    map_.put(new Character('\u2283'),new Character('\u00C9')); // propersuperset HTML 4 decimal 8835 = &#8835;
    map_.put(new Character('\u2287'),new Character('\u00CA')); // reflexsuperset  HTML 4 decimal 8839 = &#8839;
    map_.put(new Character('\u2284'),new Character('\u00CB')); // notsubset HTML 4 decimal 8836 = &#8836;
    map_.put(new Character('\u2282'),new Character('\u00CC')); // propersubset HTML 4 decimal 8834 = &#8834;
    map_.put(new Character('\u2286'),new Character('\u00CD')); // reflexsubset HTML 4 decimal 8838 = &#8838;
    map_.put(new Character('\u2208'),new Character('\u00CE')); // element HTML 4 decimal 8712 = &#8712;
    map_.put(new Character('\u2209'),new Character('\u00CF')); // notelement HTML 4 decimal 8713 = &#8713;
    map_.put(new Character('\u2220'),new Character('\u00D0')); // angle HTML 4 decimal 8736 = &#8736;
    map_.put(new Character('\u2207'),new Character('\u00D1')); // gradient HTML 4 decimal 8711 = &#8711;
    map_.put(new Character('\uF6DA'),new Character('\u00D2')); // registersans HTML 4 decimal 63706 = &#63706;
    map_.put(new Character('\uF6D9'),new Character('\u00D3')); // copyrightsans HTML 4 decimal 63705 = &#63705;
    map_.put(new Character('\uF6DB'),new Character('\u00D4')); // trademarksans HTML 4 decimal 63707 = &#63707;
    map_.put(new Character('\u220F'),new Character('\u00D5')); // product HTML 4 decimal 8719 = &#8719;
    map_.put(new Character('\u221A'),new Character('\u00D6')); // radical HTML 4 decimal 8730 = &#8730;
    map_.put(new Character('\u22C5'),new Character('\u00D7')); // dotmath HTML 4 decimal 8901 = &#8901;
    map_.put(new Character('\u2227'),new Character('\u00D9')); // logicaland HTML 4 decimal 8743 = &#8743;
    map_.put(new Character('\u2228'),new Character('\u00DA')); // logicalor HTML 4 decimal 8744 = &#8744;
    map_.put(new Character('\u21D4'),new Character('\u00DB')); // arftwobothdbl HTML 4 decimal #8660 = &#8660;
    map_.put(new Character('\u21D0'),new Character('\u00DC')); // arrowdblleft HTML 4 decimal 8656 = &#8656;
    map_.put(new Character('\u21D1'),new Character('\u00DD')); // arrowdblup HTML 4 decimal 8657 = &#8657;
    map_.put(new Character('\u21D2'),new Character('\u00DE')); // arrowdblright HTML 4 decimal 8658 = &#8658;
    map_.put(new Character('\u21D3'),new Character('\u00DF')); // arrowdbldown HTML 4 decimal 8659 = &#8659;
    map_.put(new Character('\u25CA'),new Character('\u00E0')); // lozenge HTML 4 decimal 9674 = &#9674;
    map_.put(new Character('\u2329'),new Character('\u00E1')); // angleleft HTML 4 decimal 9001 = &#9001;
    map_.put(new Character('\uF8E8'),new Character('\u00E2')); // registerserif HTML 4 decimal 63720 = &#63720
    map_.put(new Character('\uF8E9'),new Character('\u00E3')); // copyrightserif HTML 4 decimal 63721 = &#63721;
    map_.put(new Character('\uF8EA'),new Character('\u00E4')); // trademarkserif HTML 4 decimal 63722 = &#63722;
    map_.put(new Character('\u2211'),new Character('\u00E5')); // summation HTML 4 decimal 8721 = &#8721;
    map_.put(new Character('\uF8EB'),new Character('\u00E6')); // parenlefttp HTML 4 decimal 63723 = &#63723;
    map_.put(new Character('\uF8EC'),new Character('\u00E7')); // parenleftex HTML 4 decimal 63724 = &#63724;
    map_.put(new Character('\uF8ED'),new Character('\u00E8')); // parenleftbt HTML 4 decimal 63725 = &#63725;
    map_.put(new Character('\uF8EE'),new Character('\u00E9')); // bracketlefttp HTML 4 decimal 63726 = &#63726;
    map_.put(new Character('\uF8EF'),new Character('\u00EA')); // bracketleftex HTML 4 decimal 63727 = &#63727;
    map_.put(new Character('\uF8F0'),new Character('\u00EB')); // bracketleftbt HTML 4 decimal 63728 = &#63728;
    map_.put(new Character('\uF8F1'),new Character('\u00EC')); // bracelefttp HTML 4 decimal 63729 = &#63729;
    map_.put(new Character('\uF8F2'),new Character('\u00ED')); // braceleftmid HTML 4 decimal 63730 = &#63730;
    map_.put(new Character('\uF8F3'),new Character('\u00EE')); // braceleftbt HTML 4 decimal 63731 = &#63731;
    map_.put(new Character('\uF8F4'),new Character('\u00EF')); // braceex HTML 4 decimal 63732 = &#63732;
    map_.put(new Character('\u232A'),new Character('\u00F1')); // angleright HTML 4 decimal 9002 = &#9002;
    map_.put(new Character('\u222B'),new Character('\u00F2')); // integral HTML 4 decimal 8747 = &#8747;
    map_.put(new Character('\u2320'),new Character('\u00F3')); // integraltp HTML 4 decimal 8992 = &#8992;
    map_.put(new Character('\uF8F5'),new Character('\u00F4')); // integralex HTML 4 decimal 63733 = &#63733;
    map_.put(new Character('\u2321'),new Character('\u00F5')); // integralbt HTML 4 decimal 8993 = &#8993;
    map_.put(new Character('\uF8F6'),new Character('\u00F6')); // parenrighttp HTML 4 decimal 63734 = &#63734;
    map_.put(new Character('\uF8F7'),new Character('\u00F7')); // parenrightex HTML 4 decimal 63735 = &#63735;
    map_.put(new Character('\uF8F8'),new Character('\u00F8')); // parenrightbt HTML 4 decimal 63736 = &#63736;
    map_.put(new Character('\uF8F9'),new Character('\u00F9')); // bracketrighttp HTML 4 decimal 63737 = &#63737;
    map_.put(new Character('\uF8FA'),new Character('\u00FA')); // bracketrightex HTML 4 decimal 63738 =  &#63738;
    map_.put(new Character('\uF8FB'),new Character('\u00FB')); // bracketrightbt HTML 4 decimal 63739 = &#63739;
    map_.put(new Character('\uF8FC'),new Character('\u00FC')); // bracerighttp HTML 4 decimal 63740 = &#63740;
    map_.put(new Character('\uF8FD'),new Character('\u00FD')); // bracerightmid HTML 4 decimal 63741 = &#63741;
    map_.put(new Character('\uF8FE'),new Character('\u00FE')); // bracerightbt HTML 4 decimal 63742=&#63742;
    map_.put(new Character('\uF8FF'),new Character('\u0000')); // undef
  }
  
  // Returns the single-byte code for the character, or 0 if it has none.
  public static char translate(char unicode) {
    Character obj = (Character) map_.get(new Character(unicode));
    if (obj == null)
      return '\u0000';
    else
      return obj.charValue();
  }
  
}
