#!/usr/bin/perl
# Makes a copied AAR res/ folder readable by Debian's aapt (v1), in place: <macro> values are
# put where they are used, ids declared as items, fraction dimens typed, android: attrs lose their format, a repeated
# attr in one declare-styleable and android:lStar (newer than aapt's framework) are dropped,
# and a layout's forward @id/ reference declares the id.
use strict; use warnings; use File::Find;
my $dir = shift; my @files; my %macro;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
local $/;
sub slurp { open my $in, '<', $_[0] or die; my $x = <$in>; close $in; $x }
for my $f (grep { m{/values[^/]*/} } @files) {
  my $x = slurp($f); $macro{$1} = $2 while $x =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
}
sub dedupe { my ($b) = @_; my %seen;
  $b =~ s{(\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>))}{ $seen{$2}++ ? '' : $1 }gse; $b }
for my $f (@files) {
  my $x = slurp($f); my $o = $x;
  for (1..3) { $x =~ s{\@macro/([A-Za-z0-9_]+)}{ $macro{$1} // "\@macro/$1" }ge; }
  if ($f =~ m{/values[^/]*/}) {
    $x =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    $x =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $x =~ s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    $x =~ s{<attr\b([^>]*)>}{ my $a = $1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; "<attr$a>" }ge;
    $x =~ s{\s*<attr name="android:lStar"\s*/>}{}g;
    $x =~ s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    $x =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{ $1 . dedupe($2) . $3 }gse;
  } else {
    $x =~ s{"\@id/}{"\@+id/}g;
  }
  next if $x eq $o;
  open my $out, '>', $f or die; print $out $x; close $out;
}
